/*
 * Application subclass that sets up process-wide state once at startup, before any activity runs.
 * onCreate installs the default EventBus with a generated subscriber index, then init builds the
 * shared OkHttp client with persistent cookies, records the screen size and stores the Preferences
 * and DownFileManager singletons in static fields. Other code reads these statics, so they hold
 * values only after onCreate has run. getProxy creates one HttpProxyCacheServer per application
 * instance on first use and reuses it afterwards.
 */
package com.bm.baoma;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bm.baoma.cache.Preferences;
import com.bm.baoma.cache.download.DownFileManager;
import com.bm.baoma.ui.service.MusicService;
import com.danikula.videocache.HttpProxyCacheServer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.concurrent.TimeUnit;

import me.yokeyword.sample.EventBusIndex;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;

public class App extends Application {

	public static App sContext;
	public static Preferences sPreferences;
	public static long timming = -1;
	public static DisplayMetrics currDisplay;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HIGHT;
	public static int type = 0;
	public static MusicService musicService;//播放音乐的类
	public static DownFileManager sDownFileManager = null;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
		// installDefaultEventBus makes EventBus.getDefault() return this index-backed bus, so it
		// has to run before anything calls getDefault(); EventBus throws if a default bus already
		// exists.
		EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
		init();

	}

	public static HttpProxyCacheServer getProxy(Context context) {
		App app = (App) context.getApplicationContext();
		// The cast requires a context from this application. The proxy is built on the first call,
		// stored in the instance field and returned on every later call.
		return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
	}

	private HttpProxyCacheServer proxy;

	private HttpProxyCacheServer newProxy() {
		return new HttpProxyCacheServer(this);
	}

	@Override
	public void onTerminate() {
		Log.v(getClass().getSimpleName(), "onTerminate()");
		super.onTerminate();
		// sPreferences is set by init() during onCreate, so it is already non-null here.
		sPreferences.setLoginIn(false);
		sPreferences.sethasUpdate(false);
	}

	private void init() {

		// Order matters for readers of the statics: sPreferences and sDownFileManager stay null
		// until initProperties, the last step, has run.
		initOkHttp();
		getScreenSize();
		initProperties();
	}

	private void initProperties() {
		sPreferences = Preferences.getInstance(getApplicationContext());
		sDownFileManager = DownFileManager.getInstance();
	}

	private void initOkHttp() {
		CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
		// Connect and read timeouts are both 10000 ms (10 s). OkHttpUtils.initClient makes this
		// client the one its request helpers use.
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.cookieJar(cookieJar)
				.connectTimeout(10000L, TimeUnit.MILLISECONDS)
				.readTimeout(10000L, TimeUnit.MILLISECONDS)
				.build();
		OkHttpUtils.initClient(okHttpClient);
	}

	private void getScreenSize() {
		// The sizes are taken once, in the orientation at startup; nothing in this class refreshes
		// them later.
		currDisplay = getResources().getDisplayMetrics();
		SCREEN_WIDTH = currDisplay.widthPixels;
		SCREEN_HIGHT = currDisplay.heightPixels;
	}
}
