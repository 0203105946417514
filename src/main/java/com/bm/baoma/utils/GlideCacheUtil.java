/*
 * Shared singleton that clears Glide's memory and disk image caches and reports the disk cache's
 * size as short readable text.
 */
package com.bm.baoma.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

public class GlideCacheUtil {

    private static final GlideCacheUtil sInstance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return sInstance;
    }

    /**
     * Main thread only.
     */
    public void clearImageMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Background thread only.
     */
    public void clearImageDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Size of Glide's disk cache with one decimal and a unit, "0.0Byte" when empty.
     */
    public String getCacheSize(Context context) {
        // Only Glide's default disk cache folder inside the app cache directory is measured.
        double size = getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        String[] units = {"Byte", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB: 1,572,864 bytes becomes
        // 1536 KB and then 1.5, printed as "1.5MB"; Locale.US keeps the dot as the decimal mark.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    private long getFolderSize(File file) {
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or a missing folder; a missing folder has length
        // 0, which gives "0.0Byte".
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }
}
