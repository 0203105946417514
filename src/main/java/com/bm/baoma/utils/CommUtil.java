/*
 * Static helpers for the app's screens: they start a host activity carrying a fragment class name
 * and an optional bundle, check phone numbers and Wi-Fi state, load HTML into a WebView, format
 * timestamps and download an APK file. Every open method goes through openActivity, which only
 * picks the host activity and whether a bundle is passed. downloadApk builds its request once and
 * then either runs it on the calling thread or queues it with OkHttp, and both paths write the
 * file through saveApk.
 */
package com.bm.baoma.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.bm.baoma.ui.activity.SingleFragmentActivity;
import com.bm.baoma.ui.activity.SinglePlayFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class CommUtil {

    /**
     * Hosts cls in SingleFragmentActivity with no bundle; the class name travels as a string extra
     * under KEY_FRAGMENT.
     */
    public static void openSingleFragmentActivity(Context context, Class<?> cls) {
        openActivity(context, SingleFragmentActivity.class, cls, null);
    }

    public static void openSingleFragmentActivityByBundle(Context context, Class<?> cls, Bundle bundle) {
        openActivity(context, SingleFragmentActivity.class, cls, bundle);
    }

    public static void openSingleFragmentActivityByWin(Context context, Class<?> cls) {
        openActivity(context, SingleFragmentActivity.class, cls, null);
    }

    /**
     * Same as the SingleFragmentActivity openers, but the host is SinglePlayFragmentActivity.
     */
    public static void openSinglePlayFragmentActivity(Context context, Class<?> cls) {
        openActivity(context, SinglePlayFragmentActivity.class, cls, null);
    }

    public static void openSinglePlayFragmentActivityByBundle(Context context, Class<?> cls, Bundle bundle) {
        openActivity(context, SinglePlayFragmentActivity.class, cls, bundle);
    }

    public static void openSinglePlayFragmentActivityByWin(Context context, Class<?> cls) {
        openActivity(context, SinglePlayFragmentActivity.class, cls, null);
    }

    /**
     * cls must not be null because its getName() is read; bundle may be null.
     */
    private static void openActivity(Context context, Class<?> activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(ExtraKeyConstant.KEY_FRAGMENT, cls.getName());
        intent.putExtra(ExtraKeyConstant.KEY_BUNDLE, bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application context, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Matches the whole string: 11 digits, a 1 and then 3–9, e.g. "13812345678" passes while
     * "12812345678" and "+8613812345678" fail; a null phone throws NullPointerException.
     */
    public static boolean isMobilePhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isWifiConnected(Context context) {
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void loadWebviewData(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public static String getFormatedDateTime(String pattern, long dateTime) {
        // Uses the default locale and time zone, so the same dateTime can print differently on
        // different devices.
        return new SimpleDateFormat(pattern).format(new Date(dateTime));
    }

    /**
     * Saves the APK at url as APP_APK_DIR/APP_APK_FILE_NAME in the app's files folder; sync
     * downloads on the calling thread, otherwise in the background.
     */
    public static void downloadApk(Context context, String url, boolean sync) throws IOException {
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files folder is used then.
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), ExtraKeyConstant.APP_APK_DIR);
        dir.mkdirs();
        final File file = new File(dir, ExtraKeyConstant.APP_APK_FILE_NAME);
        // The request is built once and is then either executed or enqueued below.
        Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        if (sync) {
            // Synchronous path: an HTTP error or a write failure reaches the caller as
            // IOException.
            saveApk(call.execute(), file);
            return;
        }
        // Asynchronous path: downloadApk returns at once, and failures are only printed on
        // OkHttp's thread, never thrown to the caller.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                saveApk(response, file);
            }
        });
    }

    private static void saveApk(Response response, File file) throws IOException {
        // A non-2xx reply is closed and reported as, e.g., "HTTP 404" before the file is opened,
        // so an existing APK stays untouched.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        // Okio.sink overwrites any existing file at this path.
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            // Streams the body straight into the file instead of loading it into memory.
            sink.writeAll(response.body().source());
        } finally {
            // Both are closed even if writing fails; a failed write can leave a partial file
            // behind.
            sink.close();
            response.close();
        }
    }
}
