/*
 * Tests the album page opened from the first album of the Classify page: how a track tap is routed
 * by login and membership state, and how pages of tracks load, refresh and come back after a
 * pause. album() returns a controller not yet created, so each test decides how far to drive the
 * lifecycle. The paging test stops before resume to set the page size by reflection.
 */
package com.bm.baoma.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.ui.activity.MainActivity;
import com.bm.baoma.ui.fragment.LoginFragment;
import com.bm.baoma.ui.fragment.VoiceListFragment;
import com.bm.baoma.ui.help.ServiceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumPageTest extends HomeTestBase {

    /** The album page as the Classify page opens it for its first album. */
    private static ActivityController<Activity> album() throws Exception {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        tap(find(main, "古典胎教音乐"));
        // next(main) is the intent the tap started; start() wraps it in a controller that callers
        // create themselves.
        return start(next(main));
    }

    @Test
    public void trackTapSendsLoggedOutToLoginAndFreeUserToTheVipPopup() throws Exception {
        ActivityController<Activity> controller = album().setup();
        Activity activity = controller.get();
        find(activity, "舒缓的钢琴曲");
        find(activity, "分类：胎教");
        find(activity, "播放:8800");
        tap(find(activity, "月光奏鸣曲"));
        opens(next(activity), LoginFragment.class);

        // "13" plus nine zero-padded digits gives an 11-digit phone; e.g. a draw of 4567 yields
        // 13000004567.
        String phone = "13" + String.format("%09d", new Random().nextInt(1000000000));
        new OkHttpClient().newCall(new Request.Builder().url(ServiceHelper.USERREGISTERED).post(new FormBody.Builder()
                .add("telephone", phone).add("password", "123456").build()).build()).execute().close();
        App.sPreferences.setPhone(phone);
        // Pausing and resuming lets the page pick up the phone now in the preferences; the test
        // then waits for the stored login state to turn true.
        controller.pause().resume();
        await(() -> App.sPreferences.getLoginState());
        tap(find(activity, "月光奏鸣曲"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView prompt = popup.getContentView().findViewById(R.id.message);
        assertEquals("开通会员请输入注册码，注册码请向客服索取。", prompt.getText().toString().trim());
        // Confirming with no code closes the popup and shows the empty-code toast.
        click(popup.getContentView().findViewById(R.id.confirm));
        assertFalse(popup.isShowing());
        assertEquals("注册码不能为空", lastToast());

        // The same popup object is shown again, which is why the variable from the first tap is
        // still used.
        tap(find(activity, "月光奏鸣曲"));
        ((EditText) popup.getContentView().findViewById(R.id.editText)).setText("ABC123");
        click(popup.getContentView().findViewById(R.id.confirm));
        await(() -> "注册码无效".equals(lastToast()));
        // A refused code leaves the membership level at vip0.
        assertEquals("vip0", App.sPreferences.getUser_level());

        // Level vip1 with user state 0 still opens the popup and starts no player.
        App.sPreferences.setUser_level("vip1");
        App.sPreferences.setUser_State("0");
        tap(find(activity, "月光奏鸣曲"));
        assertTrue(popup.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pagesAppendRefreshStartsOverAndReturningAddsNoPageAgain() throws Exception {
        ActivityController<Activity> controller = album().create().start();
        // After create and start, the list fragment exists but has not loaded yet, so the page
        // size set here governs the first load run on resume. With 2 tracks per page, the later
        // track is absent until loadMore.
        Object page = ((FragmentActivity) controller.get()).getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        Field size = VoiceListFragment.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.set(page, 2);
        Activity activity = controller.resume().visible().get();
        find(activity, "致爱丽丝");
        assertTrue(shown(activity.getWindow().getDecorView(), "小夜曲").isEmpty());
        loadMore(listOf(find(activity, "致爱丽丝")));
        find(activity, "小夜曲");
        // The track from the first page stays listed once after the second page is appended.
        assertEquals(1, shown(activity.getWindow().getDecorView(), "月光奏鸣曲").size());

        // A pull refresh starts again from page one, so the second page's track disappears until
        // it is loaded anew.
        pull(listOf(find(activity, "致爱丽丝")));
        await(() -> shown(activity.getWindow().getDecorView(), "小夜曲").isEmpty());
        loadMore(listOf(find(activity, "致爱丽丝")));
        find(activity, "小夜曲");

        // Log entries with this tag count the list loads, so one more entry shows the reload on
        // resume has run; after it no track may be listed twice.
        int loads = ShadowLog.getLogsForTag("aaaaaDlist").size();
        controller.pause().resume();
        await(() -> ShadowLog.getLogsForTag("aaaaaDlist").size() > loads);
        idleFor(100);
        assertTrue(shown(activity.getWindow().getDecorView(), "小夜曲").size() < 2);
        assertEquals(1, shown(activity.getWindow().getDecorView(), "致爱丽丝").size());

        String title = text(activity, R.id.title);
        FragmentManager screens = ((FragmentActivity) activity).getSupportFragmentManager();
        // Detaching and attaching the fragment rebuilds its view, which must show the same title.
        screens.beginTransaction().detach((Fragment) page).commitNow();
        screens.beginTransaction().attach((Fragment) page).commitNow();
        assertEquals(title, text(activity, R.id.title));
    }
}
