package com.bm.baoma.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.bean.FindInfo;
import com.bm.baoma.bean.FindMode;
import com.bm.baoma.bean.IndexImage;
import com.bm.baoma.bean.IndexMode;
import com.bm.baoma.ui.activity.MainActivity;
import com.bm.baoma.ui.activity.SinglePlayFragmentActivity;
import com.bm.baoma.ui.fragment.AllSpecialFragment;
import com.bm.baoma.ui.fragment.AllSubscriptionFragment;
import com.bm.baoma.ui.fragment.ClassifyFragment;
import com.bm.baoma.ui.fragment.FindFragment;
import com.bm.baoma.ui.fragment.HomeFragment;
import com.bm.baoma.ui.fragment.LiveStreamFragment;
import com.bm.baoma.ui.fragment.RankingFragment;
import com.bm.baoma.ui.fragment.RankingTabLayoutFragment;
import com.bm.baoma.ui.fragment.SearchFragment;
import com.bm.baoma.ui.fragment.TabLayoutFragment;
import com.bm.baoma.ui.fragment.VoiceListFragment;
import com.bm.baoma.ui.fragment.VoicePlayFragment;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.service.MusicService;
import com.bm.baoma.ui.view.AutoViewPager;
import com.bm.baoma.utils.CommUtil;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest extends HomeTestBase {

    @Test
    public void homeSwitchesPagesAndOpensSearch() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        find(activity, "爸爸讲故事");
        // Switching to the ranking page hides the classify page's items, and switching back hides
        // the ranking's.
        click(find(activity, "排行"));
        find(activity, "最热专辑");
        assertTrue(shown(activity.getWindow().getDecorView(), "爸爸讲故事").isEmpty());
        click(find(activity, "分类"));
        find(activity, "爸爸讲故事");
        assertTrue(shown(activity.getWindow().getDecorView(), "最热专辑").isEmpty());
        click(find(activity, "搜索"));
        opens(next(activity), SearchFragment.class);
    }

    @Test
    public void classifyPageOpensCategoriesAndAlbumsAndRefreshes() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        tap(find(activity, "儿歌"));
        Bundle category = opens(next(activity), TabLayoutFragment.class);
        // The category id and title travel to the tab screen in its bundle.
        assertEquals("32", category.getString("id"));
        assertEquals("儿歌", category.getString("title"));
        click(find(activity, "更多"));
        assertEquals("31", opens(next(activity), TabLayoutFragment.class).getString("id"));
        tap(find(activity, "自然之声"));
        Bundle album = opens(next(activity), VoiceListFragment.class);
        assertAlbum(album, "302", "自然之声", "胎教");
        // The album's FindMode is written to a parcel and read back to check it survives being
        // passed; the data position goes back to 0 so reading starts at the first written value.
        Parcel parcel = Parcel.obtain();
        album.getParcelable("FindMode").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("3100", FindMode.CREATOR.createFromParcel(parcel).getPlay_amount());

        // Each load logs under this tag, so the wait ends once the refresh has loaded; the item
        // must then appear once and not twice.
        int loads = ShadowLog.getLogsForTag("aaaaaC").size();
        pull(listOf(find(activity, "爸爸讲故事")));
        await(() -> ShadowLog.getLogsForTag("aaaaaC").size() > loads);
        idleFor(100);
        assertEquals(1, shown(activity.getWindow().getDecorView(), "爸爸讲故事").size());
    }

    @Test
    public void headerGridPagesHoldSixCategoriesAndLoseNone() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        find(activity, "爸爸讲故事");
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        Fragment home = main.getChildFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        ClassifyFragment classify = (ClassifyFragment) home.getChildFragmentManager().findFragmentByTag(ClassifyFragment.class.getName());
        Method build = ClassifyFragment.class.getDeclaredMethod("initView");
        build.setAccessible(true);
        // initView splits categories into grid pages of six. 6 gives one full page, 7 gives two
        // pages with one item on the last, and 13 gives three with one on the last; the last item
        // is the final category, e.g. c12 for 13.
        for (int count : new int[]{6, 7, 13}) {
            List<IndexMode> list = (List<IndexMode>) field(classify, ClassifyFragment.class, "list");
            list.clear();
            for (int i = 0; i < count; i++) {
                list.add(new Gson().fromJson("{id:'" + i + "',mode_name:'c" + i + "'}", IndexMode.class));
            }
            ((List<?>) field(classify, ClassifyFragment.class, "listClass")).clear();
            List<View> pages = (List<View>) field(classify, ClassifyFragment.class, "views");
            pages.clear();
            Field adapter = ClassifyFragment.class.getDeclaredField("adapter");
            adapter.setAccessible(true);
            adapter.set(classify, null);
            build.invoke(classify);
            // (count + 5) / 6 is count divided by 6, rounded up.
            assertEquals((count + 5) / 6, pages.size());
            GridView last = (GridView) pages.get(pages.size() - 1);
            assertEquals(count % 6 == 0 ? 6 : count % 6, last.getAdapter().getCount());
            assertEquals("c" + (count - 1), ((IndexMode) last.getAdapter().getItem(last.getAdapter().getCount() - 1)).getMode_name());
        }
    }

    @Test
    public void categoryTabsShowBannerAndAlbumsOfEachSubCategory() throws Exception {
        Activity activity = open(TabLayoutFragment.class, bundle("id", "31", "title", "胎教"));
        find(activity, "胎教");
        find(activity, "胎教故事");
        find(activity, "播放量:5200");
        ViewPager banner = activity.findViewById(R.id.autoViewPager);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
        // images set again, as on a reload, give one page event for each page change
        AutoViewPager auto = activity.findViewById(R.id.autoPager);
        auto.setUrls(Arrays.asList(new Gson().fromJson("[{image_url:'a'},{image_url:'b'}]", IndexImage[].class)));
        // A one-element array lets the anonymous listener count the selections.
        int[] selected = {0};
        auto.setOnAdPageChangeListener(new AutoViewPager.OnAdPageChangeListener() {
            public void onPageScrolled(int position, float offset, int pixels) {
            }

            public void onPageSelected(int position) {
                selected[0]++;
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // Jumping straight to item 2 without a smooth scroll must give exactly one selected event.
        banner.setCurrentItem(2, false);
        assertEquals(1, selected[0]);
        tap(find(activity, "自然之声"));
        assertAlbum(opens(next(activity), VoiceListFragment.class), "302", "自然之声", "胎教音乐");
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        find(activity, "爸爸讲故事");
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void rankingPageOpensListsAlbumsAndPausesPlaybackBeforeThePlayer() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        click(find(activity, "排行"));
        tap(find(activity, "晚安故事"));
        assertAlbum(opens(next(activity), VoiceListFragment.class), "306", "晚安故事", "睡前故事");
        // The two links are taken in the order found: the first opens all albums, the second all
        // subscriptions.
        List<TextView> links = shown(find(activity, "最热专辑").getRootView(), "更多");
        click(links.get(0));
        opens(next(activity), AllSpecialFragment.class);
        click(links.get(1));
        opens(next(activity), AllSubscriptionFragment.class);

        RecyclerView list = listOf(find(activity, "最热专辑"));
        // Rows are bound only after layout, so the test waits until adapter position 2 has a
        // holder.
        await(() -> list.findViewHolderForAdapterPosition(2) != null);
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        // Playback runs before the tap so assertPlayer can check that the tap paused it.
        playing();
        click(second);
        // The row at adapter position 2 reaches the player with position 1.
        assertPlayer(next(activity), ((TextView) second.findViewById(R.id.itemTitle)).getText().toString(), 1);
    }

    @Test
    public void allListsOpenAlbumsAndThePlayerAndGoBack() throws Exception {
        Activity special = open(AllSpecialFragment.class, null);
        find(special, "最热专辑");
        find(special, "播放量:7400");
        tap(find(special, "格林童话"));
        assertAlbum(opens(next(special), VoiceListFragment.class), "307", "格林童话", "童话故事");
        click(find(special, "返回"));
        assertTrue(special.isFinishing());

        Activity subscribed = open(AllSubscriptionFragment.class, null);
        find(subscribed, "最多订阅");
        RecyclerView list = subscribed.findViewById(R.id.mRec);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        playing();
        click(first);
        // Here the row at adapter position 0 reaches the player with position 0.
        assertPlayer(next(subscribed), ((TextView) first.findViewById(R.id.itemTitle)).getText().toString(), 0);
        click(find(subscribed, "返回"));
        assertTrue(subscribed.isFinishing());
    }

    @Test
    public void offeredScreensWorkWhenOpened() throws Exception {
        Activity ranks = open(RankingTabLayoutFragment.class, bundle("id", "31", "title", "排行"));
        find(ranks, "胎教故事");
        find(ranks, "经典儿歌精选");
        tap(find(ranks, "晚安故事"));
        // setup() creates, starts and resumes the album so its details and tracks load.
        Activity album = start(next(ranks)).setup().get();
        find(album, "陪宝宝入睡");
        find(album, "分类：睡前故事");
        find(album, "月亮船");

        CommUtil.openSingleFragmentActivityByBundle(RuntimeEnvironment.getApplication(), FindFragment.class, null);
        // Created and started only, so a page size of 1 can be set before the first load runs on
        // resume; loading more then brings in the next section.
        ActivityController<Activity> controller = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start();
        Field size = FindFragment.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.set(((FragmentActivity) controller.get()).getSupportFragmentManager().findFragmentById(R.id.fl_container_activity), 1);
        Activity discover = controller.resume().visible().get();
        ViewPager banner = discover.findViewById(R.id.autoViewPager);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
        loadMore(listOf(find(discover, "热门推荐")));
        find(discover, "新品上架");
        find(discover, "热门推荐");

        Activity live = open(LiveStreamFragment.class, null);
        RecyclerView list = live.findViewById(R.id.mRec);
        await(() -> list.findViewHolderForAdapterPosition(4) != null);
        click(list.findViewHolderForAdapterPosition(4).itemView);
        // The row at adapter position 4 toasts position 3.
        assertEquals("position:3", lastToast());
    }

    @Test
    public void homeListsFailingAtFirstLoadRefreshByPull() throws Exception {
        // Both home lists fail on their first load. The test still waits until each has an
        // adapter, then restores the classify request and refreshes by pull.
        failNetwork(ServiceHelper.GETHOMECHILDRENMODE);
        failNetwork(ServiceHelper.GETMOSTSUBSCRIBEDLIST);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        Fragment home = main.getChildFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        XRecyclerView classify = (XRecyclerView) field(home.getChildFragmentManager().findFragmentByTag(ClassifyFragment.class.getName()), ClassifyFragment.class, "mRecyclerView");
        XRecyclerView ranking = (XRecyclerView) field(home.getChildFragmentManager().findFragmentByTag(RankingFragment.class.getName()), RankingFragment.class, "mRecyclerView");
        await(() -> classify.getAdapter() != null && ranking.getAdapter() != null);
        restore(ServiceHelper.GETHOMECHILDRENMODE);
        pull(classify);
        find(classify, "爸爸讲故事");
        // a title with no section name still shows
        reply(ServiceHelper.GETMOSTSUBSCRIBEDLIST, "{resultCode:'0',list:[{id:'499',main_title:'无分类的曲目'}]}");
        // The ranking page is shown before its list is pulled.
        click(find(activity, "排行"));
        pull(ranking);
        find(ranking, "无分类的曲目");
        // a row reused for a track with no title shows none
        reply(ServiceHelper.GETMOSTSUBSCRIBEDLIST, "{resultCode:'0',list:[{id:'498'}]}");
        // The row reused for a track with no title must drop the title it showed before.
        pull(ranking);
        await(() -> shown(ranking, "无分类的曲目").isEmpty());
    }

    @Test
    public void listsFailingAtFirstLoadRefreshByPull() throws Exception {
        // Each screen is opened while its list request fails and must show the named item after a
        // pull, once the request works again.
        pullsAfterFailure(TabLayoutFragment.class, bundle("id", "31", "title", "胎教"), ServiceHelper.FINDINFO, "古典胎教音乐");
        pullsAfterFailure(FindFragment.class, null, ServiceHelper.FINDINFO, "热门推荐");
        pullsAfterFailure(RankingTabLayoutFragment.class, bundle("id", "31", "title", "排行"), ServiceHelper.GETMOSTPLAYLIST, "晚安故事");
        pullsAfterFailure(AllSpecialFragment.class, null, ServiceHelper.GETMOSTPLAYLIST, "格林童话");
        pullsAfterFailure(AllSubscriptionFragment.class, null, ServiceHelper.GETMOSTSUBSCRIBEDLIST, "月光奏鸣曲");
    }

    @Test
    public void tabsShownAgainStillListTheirAlbums() throws Exception {
        String tabs = "{resultCode:'0',list:[{id:'311',mode_name:'音乐',f_mode:'311'},{id:'312',mode_name:'故事',f_mode:'312'},{id:'321',mode_name:'儿歌',f_mode:'321'}]}";
        // Three tabs make sure a third page exists, far enough from the first to drop its view.
        reply(ServiceHelper.GETCHILDMODEBYSECONDMODEID, tabs);
        Activity category = open(TabLayoutFragment.class, bundle("id", "31", "title", "胎教"));
        find(category, "古典胎教音乐");
        leaveAndReturn(category);
        find(tab(category, TabLayoutFragment.class), "古典胎教音乐");

        // For the ranking screen, the same three-tab reply is given to FINDINFO.
        reply(ServiceHelper.FINDINFO, tabs);
        Activity ranks = open(RankingTabLayoutFragment.class, bundle("id", "31", "title", "排行"));
        find(ranks, "晚安故事");
        leaveAndReturn(ranks);
        find(tab(ranks, RankingTabLayoutFragment.class), "晚安故事");
    }

    /** Opens a screen while its list request fails, then pulls its list once the request answers again. */
    private static void pullsAfterFailure(Class<?> fragment, Bundle bundle, String url, String text) throws Exception {
        failNetwork(url);
        Activity activity = open(fragment, bundle);
        // The adapter being set marks the failed first load as handled before the request is
        // restored.
        await(() -> activity.findViewById(R.id.mRec) != null && ((RecyclerView) activity.findViewById(R.id.mRec)).getAdapter() != null);
        restore(url);
        XRecyclerView list = activity.findViewById(R.id.mRec);
        pull(list);
        find(list, text);
    }

    /** Shows the third tab, which drops the first tab's view, and then the first tab again. */
    private static void leaveAndReturn(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // ViewPager keeps one page on each side by default, so showing the page two away drops the
        // first tab's view. The idles let each switch finish.
        pager.setCurrentItem(2, false);
        idleFor(100);
        pager.setCurrentItem(0, false);
        idleFor(100);
    }

    /** The view of the first tab's fragment. */
    @SuppressWarnings("unchecked")
    private static View tab(Activity activity, Class<?> tabs) throws Exception {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        // fragments is a private list in the class passed as tabs; the unchecked cast is why the
        // warning is suppressed.
        return ((List<Fragment>) field(host, tabs, "fragments")).get(0).getView();
    }

    private static void assertAlbum(Bundle bundle, String id, String title, String classify) {
        assertEquals(id, bundle.getString("id"));
        assertEquals(title, bundle.getString("title"));
        // The parcelable album must carry the same title as the bundle.
        assertEquals(title, ((FindMode) bundle.getParcelable("FindMode")).getMain_title());
        assertEquals(classify, bundle.getString("classify"));
    }

    /** Something plays, as after an earlier track was opened in the player. */
    private static void playing() throws Exception {
        // Robolectric's MediaPlayer needs media info registered for the data source: 60000 ms
        // long, prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/t.wav"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicService.mp.reset();
        MusicService.mp.setDataSource("http://127.0.0.1/t.wav");
        MusicService.mp.prepare();
        MusicService.mp.start();
        App.musicService = new MusicService();
    }

    private static void assertPlayer(Intent intent, String title, int position) {
        // Tapping a row must pause the track started by playing().
        assertFalse("the old track goes on", MusicService.mp.isPlaying());
        assertEquals(SinglePlayFragmentActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = opens(intent, VoicePlayFragment.class);
        assertEquals(title, bundle.getString("title"));
        assertEquals(title, ((FindInfo) bundle.getParcelable("findInfo")).getMain_title());
        assertEquals(position, bundle.getInt("position"));
        // Both list screens tested pass the most-subscribed list URL to the player.
        assertEquals(ServiceHelper.GETMOSTSUBSCRIBEDLIST, bundle.getString("urlList"));
        // Reset so the next test's player starts out stopped.
        MusicService.mp.reset();
    }
}
