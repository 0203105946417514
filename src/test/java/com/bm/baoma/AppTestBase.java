package com.bm.baoma;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.baoma.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the server stand-in, started once per JVM on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        if (System.getProperty("baoma.server") == null) {
            try {
                System.setProperty("baoma.server", StubServer.start(0));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final String NETWORK_DOWN = "\0network down";
    /** Replies given in place of the server's, by request URL (a ServiceHelper constant). */
    private static final Map<String, String> replies = new ConcurrentHashMap<>();
    private static final Interceptor REPLIES = chain -> {
        String body = replies.get(chain.request().url().toString());
        if (body == null) {
            return chain.proceed(chain.request());
        }
        if (body.equals(NETWORK_DOWN)) {
            throw new IOException("network down");
        }
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    };

    @Before
    public void installReplies() {
        replies.clear();
        if (!OkHttpUtils.getOkHttpClient().interceptors().contains(REPLIES)) {
            OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(REPLIES).build());
        }
    }

    /** Until the test ends or {@link #restore} is called, requests to the URL get this body instead of the server's reply. */
    protected static void reply(String url, String body) {
        replies.put(url, body);
    }

    /** Until the test ends or {@link #restore} is called, requests to the URL fail as with no network. */
    protected static void failNetwork(String url) {
        replies.put(url, NETWORK_DOWN);
    }

    protected static void restore(String url) {
        replies.remove(url);
    }

    @After
    public void resetStatics() throws Exception {
        // replies still coming are let in now, to be dropped with the main looper's queue, not handled by the next test's app
        Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 10000; dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        App.musicService = null;
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast: the app's own toasts (ToastUtils) carry it in a custom view. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Draws the activity's window into target/NAME.png. */
    protected static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
