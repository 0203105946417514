/*
 * Robolectric tests of the audio player screen (VoicePlayFragment in SinglePlayFragmentActivity)
 * and of the other controls that drive MusicService's static MediaPlayer: the tab play buttons,
 * the floating ball, the playlist popup and the sleep timer. open fetches the track list from the
 * URL the screen will use and registers each track's URL and cache path with ShadowMediaPlayer
 * with a chosen duration. It then starts the player with the bundle a list page would pass. The
 * tests read MusicService's static fields (mp, status, allTime) and compare the playing data
 * source with tracks by index through assertSource. Because that state outlives a test, @Before
 * and @After reset it, while main and tracks are per-test fields set by open.
 */
package com.bm.baoma.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bm.baoma.App;
import com.bm.baoma.AppTestBase;
import com.bm.baoma.R;
import com.bm.baoma.bean.FindInfo;
import com.bm.baoma.bean.FindInfoResponse;
import com.bm.baoma.ui.activity.MainActivity;
import com.bm.baoma.ui.activity.SingleFragmentActivity;
import com.bm.baoma.ui.activity.SinglePlayFragmentActivity;
import com.bm.baoma.ui.fragment.AllSubscriptionFragment;
import com.bm.baoma.ui.fragment.HomeFragment;
import com.bm.baoma.ui.fragment.KnowledgeFragment;
import com.bm.baoma.ui.fragment.LoginFragment;
import com.bm.baoma.ui.fragment.MainFragment;
import com.bm.baoma.ui.fragment.MineFragment;
import com.bm.baoma.ui.fragment.RelativityFragment;
import com.bm.baoma.ui.fragment.VoicePlayFragment;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.service.MusicService;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.ExtraKeyConstant;
import com.bm.baoma.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import cn.iwgang.countdownview.CountdownView;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTestBase {
    /**
     * The MainActivity that open starts activities from; tests that need the tabs set it first so
     * open reuses it.
     */
    private Activity main;
    /**
     * The list returned by the last open; its indexes match the "position" values passed to the
     * player.
     */
    private List<FindInfo> tracks;

    @Before
    public void freshProcess() {
        // The player's state is static: give each test the state of a fresh app process.
        MusicService.mp.reset();
        // Restores the static values the tests treat as a fresh start; the last sleep-timer check
        // expects status to be 2 again.
        MusicService.status = 2;
        App.timming = -1;
        App.type = 0;
    }

    @After
    public void stopTimerThread() {
        // isOpen is static, so it is cleared here to keep one test's flag out of the next test.
        MusicService.isOpen = false;
    }

    @Test
    public void openPlaysTheChosenTrackAfterTheMobileDataPrompt() throws Exception {
        // wifi is false, so no Wi-Fi network is set; the player opens track 1 paused and shows the
        // mobile-data prompt.
        Activity player = open(ServiceHelper.GET_HOME_ITEMLIST, 1, 10000, false, "modeID", "301");
        assertEquals("致爱丽丝", text(player, R.id.titleTv));
        assertSource(1);
        assertFalse(MusicService.mp.isPlaying());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您现在使用的是移动网络\n继续播放将会产生流量费用！", ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        // The left button cancels and leaves playback paused; the right button, used below, starts
        // it.
        click(dialog.findViewById(R.id.dialogLeftBtn));
        assertFalse("cancel keeps it paused", MusicService.mp.isPlaying());
        click(player.findViewById(R.id.playBtn));
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialogRightBtn));
        assertTrue(MusicService.mp.isPlaying());
        SeekBar bar = player.findViewById(R.id.MusicSeekBar);
        // The secondary progress reaches 10000, the track length passed to open, once buffering is
        // reported complete.
        waitFor(() -> bar.getSecondaryProgress() == 10000);
        click(player.findViewById(R.id.playBtn));
        assertFalse(MusicService.mp.isPlaying());
        // Pausing shows no new dialog; the latest dialog is still the one accepted above.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void controlsStepThroughTheListSeekAndAdvanceAtTheEnd() throws Exception {
        Activity player = open(ServiceHelper.GET_HOME_ITEMLIST, 0, 10000, true, "modeID", "301");
        assertTrue(MusicService.mp.isPlaying());
        click(player.findViewById(R.id.rewindBtn));
        // Rewinding at position 0 stays on track 0 and only shows a toast.
        assertEquals("已经是第一首了！！！", lastToast());
        int[] steps = {R.id.forwardTv, R.id.forwardTv, R.id.forwardTv, R.id.rewindBtn};
        // Traced from track 0: forward goes to 1, forward goes to 2, forward at the last track
        // stays on 2 with the end toast, and rewind goes back to 1.
        int[] expected = {1, 2, 2, 1};
        for (int i = 0; i < steps.length; i++) {
            click(player.findViewById(steps[i]));
            assertEquals(tracks.get(expected[i]).getMain_title(), text(player, R.id.titleTv));
            assertSource(expected[i]);
            assertTrue(MusicService.mp.isPlaying());
        }
        assertEquals("已经是最后一首了！！！", lastToast());
        SeekBar bar = player.findViewById(R.id.MusicSeekBar);
        bar.setProgress(4000);
        // setProgress alone does not notify the listener, so onProgressChanged is called with
        // fromUser true to seek the player.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 4000, true);
        idle(500);
        // Position 4000 plus 500 ms of playback gives 4500, shown as "00:04".
        assertEquals(4500, MusicService.mp.getCurrentPosition());
        assertEquals("00:04", text(player, R.id.startTime));
        // From 4500 ms, another 5600 ms passes the 10000 ms end, so track 1 finishes and track 2
        // starts.
        idle(5600);
        assertEquals(tracks.get(2).getMain_title(), text(player, R.id.titleTv));
        assertSource(2);
        assertTrue(MusicService.mp.isPlaying());
    }

    @Test
    public void playlistPopupChecksTheCurrentRowAndPlaysThePickedOne() throws Exception {
        Activity player = open(ServiceHelper.GET_HOME_ITEMLIST, 0, 10000, true, "modeID", "301");
        click(player.findViewById(R.id.forwardTv));
        View content = popup(player, R.id.listTv);
        RecyclerView rows = content.findViewById(R.id.mRecPlay);
        // After one forward, row 1 is the only checked and marked row.
        assertEquals(titles(0, 1, 2), rowTitles(rows, 1));
        click(content.findViewById(R.id.closeBtn));
        click(player.findViewById(R.id.forwardTv));
        popup(player, R.id.listTv);
        // rows comes from the first popup and is read again after reopening, so the popup's
        // content view is reused; the check then moves to row 2.
        assertEquals(titles(0, 1, 2), rowTitles(rows, 2));
        // Tapping a row's title closes the popup and plays that track, here track 0.
        click(rows.getChildAt(0).findViewById(R.id.itemTitle));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(tracks.get(0).getMain_title(), text(player, R.id.titleTv));
        assertSource(0);
    }

    @Test
    public void playlistRowsFollowTheListOnRefresh() throws Exception {
        String user = login();
        // Subscribes the new user to 402 and 403 on the server, so MYSUBSCRIPTION returns those
        // two tracks as the list.
        for (String id : new String[]{"402", "403"}) {
            post(ServiceHelper.CREATESUBSCRIPTION, "userID", user, "cId", id);
        }
        Activity player = open(ServiceHelper.MYSUBSCRIPTION, 0, 10000, true, "userID", user);
        RecyclerView rows = popup(player, R.id.listTv).findViewById(R.id.mRecPlay);
        assertEquals(titles(0, 1), rowTitles(rows, 0));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // While track 0 plays, praiseTv unsubscribes it on the server.
        click(player.findViewById(R.id.praiseTv));
        waitFor(() -> "取消成功".equals(lastToast()));
        popup(player, R.id.listTv);
        // A down at y = 0 and an up at y = 1000 on the popup list act as a pull, which reloads the
        // list without the unsubscribed track.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000, 0));
        idle(1000);
        // Each poll measures and lays out the popup's root at 480 by 800 so that the RecyclerView
        // binds its current rows, and the wait ends when one row remains.
        waitFor(() -> layout(rows.getRootView()) == null || rows.getChildCount() == 1);
        // Only track 1 is left; -1 skips the checked-row checks.
        assertEquals(titles(1), rowTitles(rows, -1));
    }

    @Test
    public void sleepTimerStopsPlaybackAndOffCancelsIt() throws Exception {
        // Tracks last 900000 ms so the sleep timer can end before the track does.
        Activity player = open(ServiceHelper.GET_HOME_ITEMLIST, 0, 900000, true, "modeID", "301");
        CountdownView count = player.findViewById(R.id.timeCount);
        ListView options = pickTimer(player, 2);
        assertEquals("10分钟", options.getAdapter().getItem(2));
        // The timer list has 7 options.
        assertEquals(7, options.getAdapter().getCount());
        assertEquals("设置成功", lastToast());
        assertEquals(View.VISIBLE, count.getVisibility());
        // Picking the same option again must restart the countdown, not add a second one.
        pickTimer(player, 2);
        long start = System.currentTimeMillis(), before = MusicService.allTime;
        waitFor(() -> MusicService.allTime <= before - 5000);
        // A 5000 drop in allTime must take longer than 3.5 s of wall time; it would be faster if
        // two countdowns were decreasing allTime.
        assertTrue("two timers tick", System.currentTimeMillis() - start > 3500);
        SeekBar bar = player.findViewById(R.id.MusicSeekBar);
        // Seeking and then pausing and resuming must leave the countdown with more than 500000 ms,
        // so resuming does not recompute it from the track's position.
        bar.setProgress(300000);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 300000, true);
        click(player.findViewById(R.id.playBtn));
        click(player.findViewById(R.id.playBtn));
        assertTrue("resume keeps the timer's time", count.getRemainTime() > 500000);
        // Option 0 turns the timer off and hides the countdown; the track then plays to its end
        // and track 1 starts.
        pickTimer(player, 0);
        assertEquals(View.GONE, count.getVisibility());
        idle(900000);
        assertEquals(tracks.get(1).getMain_title(), text(player, R.id.titleTv));
        assertTrue(MusicService.mp.isPlaying());
        // Sets the stored Wi-Fi flag, after which option 1 makes playback stop when the track ends
        // instead of moving to the next track.
        App.sPreferences.setIsWifi(true);
        pickTimer(player, 1);
        assertEquals(View.VISIBLE, count.getVisibility());
        click(player.findViewById(R.id.playBtn));
        click(player.findViewById(R.id.playBtn));
        idle(900000);
        assertFalse(MusicService.mp.isPlaying());
        assertEquals(View.GONE, count.getVisibility());
        // Still track 1, so the timer stopped playback without advancing.
        assertSource(1);
        click(player.findViewById(R.id.rewindBtn));
        pickTimer(player, 1);
        FragmentManager screens = ((FragmentActivity) player).getSupportFragmentManager();
        // Removes the player fragment before the timer runs out, so the stop must happen without
        // the screen attached.
        screens.beginTransaction().remove(screens.getFragments().get(0)).commitNow();
        idle(900000);
        assertFalse(MusicService.mp.isPlaying());
        assertSource(0);
        // After the stop, status is back to 2, the same value freshProcess sets.
        assertEquals("advances again", 2, MusicService.status);
    }

    @Test
    public void playerPlaysAgainAfterTheSystemStopsTheService() throws Exception {
        Activity player = open(ServiceHelper.GET_HOME_ITEMLIST, 0, 10000, true, "modeID", "301");
        SeekBar bar = player.findViewById(R.id.MusicSeekBar);
        waitFor(() -> bar.getSecondaryProgress() == 10000);
        pickTimer(player, 2);
        // A released player refuses calls, as on a device.
        shadowOf(MusicService.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Creates and destroys a second service, the way the system would stop it, while the
        // static player stays in use.
        Robolectric.buildService(MusicService.class).create().destroy();
        // Reopening at position 1 must start playback again even though the earlier service was
        // destroyed.
        player = open(ServiceHelper.GET_HOME_ITEMLIST, 1, 10000, true, "modeID", "301");
        waitFor(() -> MusicService.mp.isPlaying());
        assertSource(1);
        pickTimer(player, 2);
        long start = System.currentTimeMillis(), before = MusicService.allTime;
        waitFor(() -> MusicService.allTime <= before - 5000);
        // The same timing check as in the sleep timer test: only one countdown may be decreasing
        // allTime.
        assertTrue("the earlier service's timer ticks too", System.currentTimeMillis() - start > 3500);
    }

    @Test
    public void subscribeActsOnTheTrackNowPlaying() throws Exception {
        Activity player = open(ServiceHelper.GET_HOME_ITEMLIST, 0, 10000, true, "modeID", "301");
        View praise = player.findViewById(R.id.praiseTv);
        click(praise);
        // Subscribing while logged out opens LoginFragment.
        assertOpens(shadowOf(player).getNextStartedActivity(), LoginFragment.class);
        String user = login();
        // Subscribes while track 1 plays, so the server list must then hold only id "402".
        click(player.findViewById(R.id.forwardTv));
        click(praise);
        waitFor(() -> "订阅成功".equals(lastToast()));
        assertEquals(R.drawable.ic_voice_collects, shadowOf(praise.getBackground()).getCreatedFromResId());
        // List.toString formats the ids, for example "[402]" or "[]".
        assertEquals("[402]", ids(post(ServiceHelper.MYSUBSCRIPTION, "userID", user)));
        click(player.findViewById(R.id.forwardTv));
        // Going forward and back to track 1 must restore the subscribed icon, so the icon follows
        // the current track.
        click(player.findViewById(R.id.rewindBtn));
        assertEquals(R.drawable.ic_voice_collects, shadowOf(praise.getBackground()).getCreatedFromResId());
        click(praise);
        waitFor(() -> "取消成功".equals(lastToast()));
        assertEquals(R.drawable.ic_voice_collect, shadowOf(praise.getBackground()).getCreatedFromResId());
        assertEquals("[]", ids(post(ServiceHelper.MYSUBSCRIPTION, "userID", user)));
    }

    @Test
    public void tabPlayButtonsToggleTheAudioAndStopSpinningWhenItEnds() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        MainFragment tabs = (MainFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        click(page(tabs, HomeFragment.class).findViewById(R.id.btnRight));
        // The home tab's play button with nothing chosen only shows a toast.
        assertEquals("您还没有选择播放的音频", lastToast());
        Activity player = open(ServiceHelper.GET_HOME_ITEMLIST, 2, 60000, true, "modeID", "301");
        // Visits the Knowledge, Relativity, Mine and Home tabs in order; each tab's btnRight must
        // pause playback and stop its animation on the first tap, and resume playback and start
        // the animation on the second.
        int[] radios = {R.id.radioThree, R.id.radioFour, R.id.radioFive, R.id.radioOne};
        Class<?>[] pages = {KnowledgeFragment.class, RelativityFragment.class, MineFragment.class, HomeFragment.class};
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < radios.length; i++) {
            click(((ViewGroup) tabs.getView()).getChildAt(1).findViewById(radios[i]));
            View button = page(tabs, pages[i]).findViewById(R.id.btnRight);
            buttons.add(button);
            click(button);
            assertFalse(MusicService.mp.isPlaying());
            assertNull(button.getAnimation());
            click(button);
            assertTrue(MusicService.mp.isPlaying());
            assertNotNull(button.getAnimation());
        }
        // A 60000 ms track at position 2 ends here, playback stops, the title stays on track 2,
        // and every button's animation is cleared.
        idle(60000);
        assertFalse(MusicService.mp.isPlaying());
        assertEquals(tracks.get(2).getMain_title(), text(player, R.id.titleTv));
        for (View button : buttons) {
            assertNull(button.getAnimation());
        }
    }

    @Test
    public void floatingBallHidesInThePlayerSpinsWhileAudioPlaysAndOpensIt() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        View ball = null;
        // Looks through all window roots for float_id; if several roots contain it, the last one
        // wins.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ball = root.findViewById(R.id.float_id) != null ? root.findViewById(R.id.float_id) : ball;
        }
        View layout = (View) ball.getParent();
        assertEquals(View.VISIBLE, layout.getVisibility());
        click(ball);
        // Tapping the ball while logged out opens LoginFragment.
        assertOpens(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), LoginFragment.class);
        login();
        click(ball);
        // Once logged in, with no album chosen yet, tapping the ball only shows a toast.
        assertEquals("你还没选择播放的专辑！", lastToast());
        open(ServiceHelper.GET_HOME_ITEMLIST, 1, 10000, true, "modeID", "301");
        // The ball's layout is hidden while the player is open and is shown again on another
        // screen, where it spins while audio plays.
        assertEquals(View.GONE, layout.getVisibility());
        CommUtil.openSingleFragmentActivity(main, AllSubscriptionFragment.class);
        Robolectric.buildActivity(SingleFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertNotNull(ball.getAnimation());
        click(ball);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the ball opens VoicePlayFragment again, which must show the playing track 1 and
        // keep it playing.
        assertOpens(intent, VoicePlayFragment.class);
        Activity again = Robolectric.buildActivity(SinglePlayFragmentActivity.class, intent).setup().get();
        waitFor(() -> text(again, R.id.titleTv).equals("致爱丽丝"));
        assertTrue(MusicService.mp.isPlaying());
        assertSource(1);
    }

    /** Opens the player as a list page does (its bundle, the list's URL and params), each track lasting ms. */
    private Activity open(String urlList, int position, int ms, boolean wifi, String... params) throws Exception {
        if (main == null) {
            main = Robolectric.setupActivity(MainActivity.class);
        }
        if (wifi) {
            // Sets an active Wi-Fi connection, which is what lets playback start without the
            // mobile-data prompt.
            shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        }
        tracks = JsonUtils.parseJsonStrToObject(post(urlList, params), FindInfoResponse.class).getList();
        for (FindInfo track : tracks) {
            String url = track.getF_content();
            // MediaInfo(ms, 0) gives each source a duration of ms and no preparation delay; it is
            // registered for both the remote URL and its cache file, so either source can be
            // prepared.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(ms, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached(url)), info);
        }
        FindInfo track = tracks.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", track.getId());
        // The modeID extra is added only when the first parameter key is "modeID"; MYSUBSCRIPTION
        // opens pass "userID" instead.
        if (params[0].equals("modeID")) {
            bundle.putString("modeID", params[1]);
        }
        bundle.putParcelable("findInfo", track);
        bundle.putString("urlList", urlList);
        bundle.putInt("position", position);
        bundle.putString("title", track.getMain_title());
        CommUtil.openSinglePlayFragmentActivityByBundle(main, VoicePlayFragment.class, bundle);
        // Builds the activity from the Intent CommUtil recorded on main, then waits for
        // App.musicService to be set.
        Activity player = Robolectric.buildActivity(SinglePlayFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> App.musicService != null);
        return player;
    }

    private static String cached(String url) {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-cache");
        // The cache file name is the name-based UUID of the URL's bytes inside
        // cacheDir/video-cache, the path the player may use instead of the URL.
        return new File(dir, UUID.nameUUIDFromBytes(url.getBytes()).toString()).getAbsolutePath();
    }

    private void assertSource(int i) {
        DataSource source = shadowOf(MusicService.mp).getDataSource();
        String url = tracks.get(i).getF_content();
        // Either the URL or its cached copy counts as a match.
        assertTrue(source.equals(DataSource.toDataSource(url)) || source.equals(DataSource.toDataSource(cached(url))));
    }

    private static String post(String url, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Reads parameters as key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute().body().string();
    }

    private static String ids(String response) {
        List<String> ids = new ArrayList<>();
        // Collects the ids of the returned list in server order.
        for (FindInfo track : JsonUtils.parseJsonStrToObject(response, FindInfoResponse.class).getList()) {
            ids.add(track.getId());
        }
        return ids.toString();
    }

    /** What a login leaves behind, for a user of its own. */
    private static String login() {
        // Only sets the stored login state and a random user id such as "p12345"; nothing is sent
        // to the server.
        String user = "p" + new Random().nextInt(1000000000);
        App.sPreferences.setLoginState(true);
        App.sPreferences.setUserId(user);
        return user;
    }

    private static void assertOpens(Intent intent, Class<?> fragment) {
        assertEquals(fragment.getName(), intent.getStringExtra(ExtraKeyConstant.KEY_FRAGMENT));
    }

    private static View popup(Activity player, int opener) {
        click(player.findViewById(opener));
        // Clicks the opener, then measures and lays out the newest popup's content so its lists
        // have children to read.
        return layout(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    private static View layout(View content) {
        // Forces an exact 480 by 800 measure and layout; without a layout pass the RecyclerView
        // and ListView would have no child views.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        return content;
    }

    private static ListView pickTimer(Activity player, int option) {
        ListView options = popup(player, R.id.timeTv).findViewById(R.id.listView);
        // The item id passed is the position; idle(0) then runs the messages already due so the
        // choice takes effect.
        options.performItemClick(options.getChildAt(option), option, option);
        idle(0);
        return options;
    }

    /**
     * Formats titles the same way rowTitles does, for example "[a, b]", so the two strings can be
     * compared.
     */
    private String titles(int... indexes) {
        List<String> titles = new ArrayList<>();
        for (int i : indexes) {
            titles.add(tracks.get(i).getMain_title());
        }
        return titles.toString();
    }

    /** The rows' titles, after checking (unless checked is -1) that only row checked is checked and marked. */
    private static String rowTitles(RecyclerView rows, int checked) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // itemTitle is a CheckBox in these rows, so its checked state marks the playing track.
            CheckBox title = rows.getChildAt(i).findViewById(R.id.itemTitle);
            if (checked != -1) {
                // Row i must be checked, and its itemIcon visible, only when i equals checked.
                assertEquals(i == checked, title.isChecked());
                assertEquals(i == checked, rows.getChildAt(i).findViewById(R.id.itemIcon).getVisibility() == View.VISIBLE);
            }
            titles.add(title.getText().toString());
        }
        return titles.toString();
    }

    private static View page(MainFragment tabs, Class<?> page) {
        // Returns the view of the first child fragment of that class, or null.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs each message due in that span, including
        // the player's progress and completion callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
