/*
 * Holds one eagerly created instance, returned by every getInstance call.
 */
package com.bm.baoma.cache.download;

public class DownFileManager {

    private static final DownFileManager sInstance = new DownFileManager();

    public static DownFileManager getInstance() {
        return sInstance;
    }
}
