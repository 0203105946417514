// Stand-in for AndroidVideoCache's HttpProxyCacheServer: downloads each URL once with OkHttp into
// getCacheDir()/video-cache and hands out the local file's path once it is whole (no local proxy server).
// Listeners hear the download's percents on the main thread.
package com.danikula.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    private File cacheFile(String url) {
        return new File(cacheDir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        if (downloading.add(url)) {
            download(url, file);
        }
        // While the file is incomplete the caller gets the original URL and plays from the
        // network, where a running library server would return its localhost proxy URL.
        return url;
    }

    private void download(final String url, final File file) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloading.remove(url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File part = new File(file.getPath() + ".download");
                try (Response r = response; InputStream in = r.body().byteStream();
                     OutputStream out = new FileOutputStream(part)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    long total = r.body().contentLength();
                    long read = 0;
                    int last = -1;
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        read += len;
                        int percents = total > 0 ? (int) (read * 100 / total) : 0;
                        if (percents != last && percents < 100) {
                            notifyListeners(part, url, last = percents);
                        }
                    }
                    out.close();
                    if (part.renameTo(file)) {
                        notifyListeners(file, url, 100);
                    }
                } finally {
                    downloading.remove(url);
                }
            }
        });
    }

    private void notifyListeners(final File file, final String url, final int percents) {
        handler.post(() -> {
            List<CacheListener> list = listeners.get(url);
            if (list != null) {
                for (CacheListener listener : new ArrayList<>(list)) {
                    listener.onCacheAvailable(file, url, percents);
                }
            }
        });
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            listeners.put(url, list = new ArrayList<>());
        }
        list.add(cacheListener);
    }

    public void unregisterCacheListener(CacheListener cacheListener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) {
            list.remove(cacheListener);
        }
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(cacheListener);
        }
    }
}
