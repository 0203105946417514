/*
 * Exercises the Mine tab and the pages it opens (settings, promotion, wallet), the logout popup,
 * the dialog shown after a login elsewhere, the login check run before requests, the back-to-exit
 * rule and the download receiver. State the app keeps in statics is reset by reflection:
 * MyWindowManager's dialog view before every test, and Glide's singletons whenever a test builds a
 * disk-cache file. Several tests steer the server's answers with reply(), failNetwork() or an
 * extra OkHttp interceptor. They then check both the views shown and App.sPreferences.
 */
package com.bm.baoma.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.broadcast.DownLoadApkReceiver;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.fragment.LoginFragment;
import com.bm.baoma.ui.fragment.MineFragment;
import com.bm.baoma.ui.fragment.MineSettingFragment;
import com.bm.baoma.ui.fragment.MineShareFragment;
import com.bm.baoma.ui.fragment.MineWalletFragment;
import com.bm.baoma.ui.help.MyWindowManager;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.ExtraKeyConstant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AccountTestBase {

    /** The offsite dialog is kept in statics, each test has a new app. */
    @Before
    public void forgetOffsiteDialog() throws Exception {
        // Passing null as the target works because mView is static; without this, a view made for
        // an earlier test's app could be shown again.
        Field view = MyWindowManager.class.getDeclaredField("mView");
        view.setAccessible(true);
        view.set(null, null);
        MyWindowManager.isShown = false;
    }

    @Test
    public void mineShowsTheUserClearsTheCacheAndLogsOutThroughItsPopup() throws Exception {
        // The cache file is written before the tab opens, so the page has 2 MB to report.
        File cache = cacheFile();
        MineFragment mine = mineTab();
        assertLoggedOut(mine);
        clearCache(mine, cache);
        // Logged out, the collection row leads to the login screen instead of the list.
        click(view(mine, R.id.collectLayout));
        assertEquals(LoginFragment.class.getName(), nextFragment());

        String phone = login();
        // Cleared so that the login-check request asserted below must come from this Mine tab and
        // not from login().
        calls.clear();
        MineFragment in = mineTab();
        waitFor(() -> view(in, R.id.inLayout).isShown());
        assertTrue(calls.contains(url(ServiceHelper.VERIFYUSERISLOGIN)));
        assertEquals(phone, text(in, R.id.nameTv));
        assertEquals("会员等级:普通会员", text(in, R.id.levelTv));
        assertEquals("过期时间:", text(in, R.id.levelTimeTv));
        assertTrue(view(in, R.id.outLoginTv).isShown() && view(in, R.id.changePswLayout).isShown() && !view(in, R.id.outLayout).isShown());

        // The popup has three actions. Close only hides it. Login hides it and starts the login
        // screen. Logout shows the toast, switches the tab to its logged-out layout and clears the
        // stored login state and phone.
        assertFalse(popup(in, R.id.closeBtn).isShowing());
        assertFalse(popup(in, R.id.loginTv).isShowing());
        assertEquals(LoginFragment.class.getName(), nextFragment());
        popup(in, R.id.outTv);
        assertEquals("已退出登录！", lastToast());
        assertLoggedOut(in);
        assertFalse(App.sPreferences.getLoginState() || App.sPreferences.isLoginIn());
        assertNull(App.sPreferences.getPhone());
    }

    @Test
    public void settingsShowsAndClearsTheImageCacheLogsOutAndGoesBack() throws Exception {
        login();
        File cache = cacheFile();
        MineFragment mine = mineTab();
        waitFor(() -> view(mine, R.id.outLoginTv).isShown());
        // The cache, settings and logout rows must each scroll fully into view above the tab bar.
        for (int id : new int[] {R.id.cacheLayout, R.id.seetingLayout, R.id.outLoginTv}) {
            assertReachable(view(mine, id));
        }
        click(view(mine, R.id.seetingLayout));
        // Settings opens as a fragment tagged with its class name, which is how top() finds it.
        Fragment settings = top(mine, MineSettingFragment.class);
        assertEquals("设置", text(settings, R.id.title));
        clearCache(settings, cache);

        popup(settings, R.id.outTv);
        assertEquals("已退出登录！", lastToast());
        assertFalse(view(settings, R.id.outLoginTv).isShown() || view(settings, R.id.changePswLayout).isShown());
        click(view(settings, R.id.btnBack));
        // Back removes the settings fragment and leaves the Mine tab visible.
        assertTrue(mine.isVisible() && !settings.isAdded());
    }

    /** The page shows the cache's size (2 MB and images loaded meanwhile); clearing deletes and recounts it. */
    private static void clearCache(Fragment page, File cache) throws Exception {
        assertTrue(text(page, R.id.cacheTv).endsWith("MB"));
        click(view(page, R.id.cacheLayout));
        assertEquals("正在清除缓存中...", lastToast());
        waitFor(() -> !cache.exists() && !text(page, R.id.cacheTv).endsWith("MB"));
    }

    @Test
    public void promotionAndWalletOpenFromMineLoggedOutAndGoBack() throws Exception {
        MineFragment mine = mineTab();
        click(view(mine, R.id.shareLayout));
        Fragment share = top(mine, MineShareFragment.class);
        // settle() lets the promotion page's request go out before calls is checked.
        settle();
        assertEquals("我的推广", text(share, R.id.title));
        assertTrue(calls.contains(url(ServiceHelper.MYPROMOTION)));
        click(view(share, R.id.btnBack));
        assertTrue(mine.isVisible());

        click(view(mine, R.id.walletLayout));
        Fragment wallet = top(mine, MineWalletFragment.class);
        click(view(wallet, R.id.rechangeTv));
        // Both wallet actions only show the not-yet-available toast.
        assertEquals("暂未开通", lastToast());
        click(view(wallet, R.id.withdrawTv));
        assertEquals("暂未开通", lastToast());
        click(view(wallet, R.id.btnBack));
        assertTrue(mine.isVisible() && !wallet.isAdded());
    }

    @Test
    public void backTwiceWithinTwoSecondsOnATabExits() throws Exception {
        Activity main = mineTab().getActivity();
        // Example: a first press at time t shows the toast. A press after t+2000 ms counts as a
        // new first press and only shows the toast again. A third press right after, within two
        // seconds, finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        long pressed = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - pressed > 2000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offsiteLoginShowsTheDialogWhoseButtonsCloseItOrOpenLogin() throws Exception {
        String phone = login();
        // A second login for the same account, made straight to the server outside the app, so the
        // app's next login check reports a login elsewhere.
        new OkHttpClient().newCall(new Request.Builder().url(ServiceHelper.USERLOGIN + "?telephone=" + phone + "&password=" + PSW)
                .post(okhttp3.RequestBody.create(null, new byte[0])).build()).execute().close();
        mineTab();
        // The dialog appears only after the check returns, so the test waits until dialog() finds
        // it among the window manager's views.
        waitFor(() -> dialog() != null && dialog().isShown());
        // Each of the three buttons must hide the dialog and clear the logged-in flag. The flag is
        // set and the dialog shown again after every click so the next button has a dialog to
        // press.
        for (int id : new int[] {R.id.top, R.id.center, R.id.bottom}) {
            assertTrue(dialog().isShown());
            click(dialog().findViewById(id));
            assertFalse(dialog().isShown() || App.sPreferences.isLoginIn());
            App.sPreferences.setLoginIn(true);
            MyWindowManager.showOutLogintWindow(App.sContext);
        }
        // After the buttons, the next started screen is the login screen.
        assertEquals(LoginFragment.class.getName(), nextFragment());
    }

    @Test
    public void aLoginCheckThatDoesNotParseStillSendsTheRequestAndOneThatFailsLogsTheUserOut() throws Exception {
        login();
        // An empty reply cannot be parsed as a login-check result, yet the promotion request
        // behind the check is still sent.
        reply(ServiceHelper.VERIFYUSERISLOGIN, "");
        MineFragment mine = mineTab();
        click(view(mine, R.id.shareLayout));
        settle();
        assertTrue(calls.contains(url(ServiceHelper.MYPROMOTION)));
        // Mine's own check, refused, shows the user logged out
        reply(ServiceHelper.VERIFYUSERISLOGIN, "{\"resultCode\":\"1\",\"resultDesc\":\"未登录\",\"isOffsiteLogin\":\"0\"}");
        click(view(top(mine, MineShareFragment.class), R.id.btnBack));
        settle();
        assertFalse(App.sPreferences.getLoginState());
        assertLoggedOut(mine);
        // the check before another request, refused, logs the user out too
        App.sPreferences.setLoginState(true);
        click(view(mine, R.id.shareLayout));
        settle();
        assertFalse(App.sPreferences.getLoginState());
    }

    @Test
    public void aLoginCheckStillRunningAtLogoutLeavesTheUserLoggedOut() throws Exception {
        login();
        MineFragment mine = mineTab();
        settle();
        CountDownLatch held = new CountDownLatch(1);
        // Holds every login-check request on the latch until logout has happened, so the check's
        // reply arrives after the user logged out. An interrupt becomes an IOException, the
        // failure type an OkHttp interceptor may throw, and newBuilder keeps the client's earlier
        // settings.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            try {
                if (chain.request().url().toString().equals(ServiceHelper.VERIFYUSERISLOGIN)) {
                    held.await();
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        // The tab bar is the second child of the fragment holding the tabs; switching to the first
        // tab and back to Mine starts another login check.
        View tabs = ((ViewGroup) mine.getParentFragment().getView()).getChildAt(1);
        click(tabs.findViewById(R.id.radioOne));
        click(tabs.findViewById(R.id.radioFive));
        // Another request whose login check is held on the latch; its callbacks ignore the
        // outcome.
        ServiceHelper.postUrl(ServiceHelper.MYCOLLECTION, new HashMap<>(), new UrlCallBack() {
            public void onError(Exception e) {
            }

            public void onResponse(String response) {
            }
        });
        popup(mine, R.id.outTv);
        // Released only after logout, so none of the held checks may put the user back in.
        held.countDown();
        settle();
        assertFalse(App.sPreferences.getLoginState());
        assertNull(App.sPreferences.getPhone());
    }

    @Test
    public void mineShowsTheUserLoggedOutAfterAnOffsiteLogin() throws Exception {
        String phone = login();
        // The first check, made when Mine opens, fails, so the offsite answer below reaches the
        // tab only through the check run on returning from settings.
        failNetwork(ServiceHelper.VERIFYUSERISLOGIN);
        MineFragment mine = mineTab();
        settle();
        reply(ServiceHelper.VERIFYUSERISLOGIN, "{\"resultCode\":\"0\",\"isOffsiteLogin\":\"1\",\"userInfo\":{\"id\":\"1\",\"telephone\":\""
                + phone + "\",\"level_name\":\"普通会员\",\"user_state\":\"1\"}}");
        click(view(mine, R.id.seetingLayout));
        click(view(top(mine, MineSettingFragment.class), R.id.btnBack));
        settle();
        assertLoggedOut(mine);
        assertFalse(App.sPreferences.getLoginState());
    }

    @Test
    public void downloadBroadcastSavesTheFileInTheAppsDownloadFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = ServiceHelper.SERVER_ADDRESS + "img/update.png";
        // The expected size is the byte count of the same file fetched directly.
        long size = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes().length;
        context.sendBroadcast(new Intent(context, DownLoadApkReceiver.class).putExtra(ExtraKeyConstant.KEY_DOWNLOAD_APK_URL, url));
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        File apk = new File(new File(context.getExternalFilesDir(null), ExtraKeyConstant.APP_APK_DIR), ExtraKeyConstant.APP_APK_FILE_NAME);
        // Waits until the saved file has exactly the size fetched above.
        waitFor(() -> apk.length() == size);
    }

    /** Brings the row on screen as a user's scroll would; all of it is then above the tabs. */
    private static void assertReachable(View row) {
        // Passing immediate as true asks the parents to scroll at once. Idling then runs the
        // layout, and getGlobalVisibleRect returns false when none of the row is visible.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
    }

    private static void assertLoggedOut(Fragment mine) {
        assertTrue(view(mine, R.id.outLayout).isShown());
        assertFalse(view(mine, R.id.inLayout).isShown() || view(mine, R.id.outLoginTv).isShown() || view(mine, R.id.changePswLayout).isShown());
    }

    private static View dialog() {
        WindowManager windows = (WindowManager) App.sContext.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's shadow lists the views added to the window manager; the dialog is the one
        // holding an R.id.top view, and null means it has not been added yet.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.findViewById(R.id.top) != null) {
                return view;
            }
        }
        return null;
    }

    /** Opens the logout popup of the page and clicks one of its views. */
    private static PopupWindow popup(Fragment page, int id) {
        click(view(page, R.id.outLoginTv));
        // The logout popup is the latest popup window the application made, opened by the click
        // above.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(id));
        // The popup is returned so callers can check whether the click closed it.
        return pop;
    }

    private static <T extends Fragment> T top(Fragment tab, Class<T> page) {
        // Idling runs the pending fragment transaction, after which the page is found by its
        // class-name tag. The cast throws if another fragment type holds that tag, and the method
        // returns null if none does.
        shadowOf(Looper.getMainLooper()).idle();
        return page.cast(tab.getActivity().getSupportFragmentManager().findFragmentByTag(page.getName()));
    }

    /** 2 MB in Glide's disk cache; drops Glide's singletons made for an earlier test's app and cache folder. */
    private static File cacheFile() throws Exception {
        // Glide's tearDown is not public, hence reflection. DiskLruCacheWrapper's static wrapper
        // is cleared too, since it would otherwise keep the earlier test's cache folder.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        // This is Glide's default disk cache folder name inside the app's cache directory.
        File dir = new File(App.sContext.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        File file = new File(dir, "cached.0");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2 << 20 is 2,097,152 zero bytes, exactly 2 MB, so the page reports its size in MB.
            out.write(new byte[2 << 20]);
        }
        return file;
    }
}
