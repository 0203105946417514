/*
 * Robolectric tests that drive the Relativity tab of MainActivity and the screens its tiles open,
 * checking titles, rows, arguments and loaded HTML. tab() must run first because it sets main and
 * mainFragment, which tile() and most assertions read. Tiles either add a fragment to the main
 * activity, which tile() returns, or ask CommUtil to start a SingleFragmentActivity. next() only
 * reads that started intent's bundle, while open() builds the activity from it and stores it in
 * screen. answer() rebuilds the shared OkHttp client so that one URL gets a JSON body the test
 * controls.
 */
package com.bm.baoma.relativity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.baoma.AppTestBase;
import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.ui.activity.MainActivity;
import com.bm.baoma.ui.activity.SingleFragmentActivity;
import com.bm.baoma.ui.fragment.AntenatalListFragment;
import com.bm.baoma.ui.fragment.AntenatalRecipeFragment;
import com.bm.baoma.ui.fragment.BUltrasonicFragment;
import com.bm.baoma.ui.fragment.BabyFoodFragment;
import com.bm.baoma.ui.fragment.CanDoneOrEatFragment;
import com.bm.baoma.ui.fragment.CanDoneOrEatMenuFragment;
import com.bm.baoma.ui.fragment.MainFragment;
import com.bm.baoma.ui.fragment.RelativityFragment;
import com.bm.baoma.ui.fragment.VaccineFragment;
import com.bm.baoma.ui.fragment.WebFragment;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.ExtraKeyConstant;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Relativity tab and the screens its tiles open, against the server stand-in. */
@Config(qualifiers = "h800dp")
public class RelativityTest extends AppTestBase {
    /**
     * Set by tab() on every call; tile() and the back-button checks depend on these being the
     * latest activity and its MainFragment.
     */
    private MainActivity main;
    private MainFragment mainFragment;
    /**
     * Reassigned by each open() call, so screen.get() always means the most recently opened
     * single-fragment activity, not the first one.
     */
    private ActivityController<SingleFragmentActivity> screen;

    @Test
    public void tabShowsBannerAndEachTileOpensItsScreen() throws Exception {
        View tab = tab();
        // Waits until the tab's dot indicator has two children, so the tab has finished filling in
        // before its tiles are tapped.
        waitFor(() -> ((ViewGroup) tab.findViewById(R.id.autoDots)).getChildCount() == 2);
        click(tab.findViewById(R.id.eatLayout));
        // args joins the bundle values with "/", so "0/1" means type "0" and id "1" for the eat
        // tile, against "1" and "2" for the do tile below.
        assertEquals("0/1", args(next(main, CanDoneOrEatFragment.class), "type", "id"));
        click(tab.findViewById(R.id.doneLayout));
        assertEquals("1/2", args(next(main, CanDoneOrEatFragment.class), "type", "id"));
        // The three arrays line up by index. The last three recipe-like tiles share
        // AntenatalRecipeFragment and differ only by the title checked below.
        int[] tiles = {R.id.menuLayout, R.id.bLayout, R.id.antenatalLayout, R.id.postpartumLayout, R.id.babyLaout, R.id.vaccineLayout};
        Class<?>[] screens = {AntenatalListFragment.class, BUltrasonicFragment.class, AntenatalRecipeFragment.class,
                AntenatalRecipeFragment.class, AntenatalRecipeFragment.class, VaccineFragment.class};
        String[] titles = {"产检表", "B超解读单", "产前食谱", "产后食谱", "宝宝辅食", "宝宝疫苗"};
        for (int i = 0; i < tiles.length; i++) {
            View page = tile(tiles[i], screens[i]);
            assertEquals(titles[i], text(page, R.id.title));
            // Waits for the most recent dialog to close before tapping back, so each pass ends
            // with the screen settled.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(page.findViewById(R.id.btnBack));
            // Back must bring MainFragment back into view, because tile() asserts it is hidden
            // while a screen is shown.
            assertFalse(mainFragment.isHidden());
        }
    }

    @Test
    public void canEatGridOpensACategoryOrAKeyword() throws Exception {
        click(tab().findViewById(R.id.eatLayout));
        View grid = open(main, CanDoneOrEatFragment.class);
        assertEquals("能不能吃", text(grid, R.id.title));
        expectTitles(grid, "水果,蔬菜,海鲜");
        // Searching with an empty box must show the toast and start nothing, which the null
        // next-activity check confirms.
        click(grid.findViewById(R.id.searchTv));
        assertEquals("内容不能为空", lastToast());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        click(row(grid, "蔬菜"));
        // A category row passes type 0, the category id and its name as the title.
        assertEquals("0/62/蔬菜", args(next(screen.get(), CanDoneOrEatMenuFragment.class), "type", "id", "title"));
        ((EditText) grid.findViewById(R.id.searchEv)).setText("螃蟹");
        click(grid.findViewById(R.id.searchTv));
        // A keyword search passes no id, so getString gives "null", and the keyword travels under
        // searchTx instead of title.
        assertEquals("0/null/螃蟹", args(next(screen.get(), CanDoneOrEatMenuFragment.class), "type", "id", "searchTx"));
    }

    @Test
    public void canDoItemsShowLabelsSearchInPlaceAndOpenThePage() throws Exception {
        click(tab().findViewById(R.id.doneLayout));
        View grid = open(main, CanDoneOrEatFragment.class);
        expectTitles(grid, "运动,生活,美容");
        click(row(grid, "运动"));
        View list = open(screen.get(), CanDoneOrEatMenuFragment.class);
        assertEquals("能不能做", text(list, R.id.title));
        expectTitles(list, "游泳,跑步");
        ViewGroup labels = row(list, "跑步").findViewById(R.id.itemGrid);
        // Each row's itemGrid holds label views; the first one pairs the person with the advice.
        assertEquals("孕妇:慎做", ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals("改为快走", text(row(list, "跑步"), R.id.itemContent));
        click(list.findViewById(R.id.searchTv));
        assertEquals("内容不能为空", lastToast());
        ((EditText) list.findViewById(R.id.searchEv)).setText("跑");
        // On the list screen the search filters in place, so the list shrinks to the one match
        // instead of starting another activity.
        click(list.findViewById(R.id.searchTv));
        expectTitles(list, "跑步");
        click(row(list, "跑步"));
        View web = open(screen.get(), WebFragment.class);
        assertEquals("跑步", text(web, R.id.title));
        WebView page = web.findViewById(R.id.webview);
        // The page body goes through loadDataWithBaseURL, and the shadow keeps the exact data
        // string that was passed.
        assertEquals("<p>孕期不建议剧烈跑步，可以改为快走。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        click(web.findViewById(R.id.btnBack));
        // open() above reassigned screen to the web activity, so back finishes that activity and
        // not the list.
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void keywordListKeepsItsSearchWhenRefreshedAfterAPage() throws Exception {
        click(tab().findViewById(R.id.eatLayout));
        View grid = open(main, CanDoneOrEatFragment.class);
        ((EditText) grid.findViewById(R.id.searchEv)).setText("榴莲");
        click(grid.findViewById(R.id.searchTv));
        View list = open(screen.get(), CanDoneOrEatMenuFragment.class);
        expectTitles(list, "榴莲");
        click(row(list, "榴莲"));
        // next() only consumes the page's intent without starting it, leaving the list activity in
        // front.
        next(screen.get(), WebFragment.class);
        // Cycles the list activity through stop and restart, as happens when the user comes back
        // from the page.
        screen.pause().stop().restart().start().resume();
        RecyclerView rec = list.findViewById(R.id.mRec);
        // A one-cell array, so the anonymous observer can count onChanged calls from inside the
        // class.
        int[] replies = {0};
        rec.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                replies[0]++;
            }
        });
        long t = SystemClock.uptimeMillis();
        // A drag from y 20 to y 300 at the top of the list is the pull gesture that starts a
        // refresh.
        rec.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        rec.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        rec.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        // Runs main-looper tasks posted up to one second ahead, so delayed refresh callbacks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> replies[0] > 0);
        // After the refresh the list still holds only the keyword match, so the keyword survived
        // the stop and restart.
        assertEquals("榴莲", titles(list));
    }

    @Test
    public void tabViewMadeAgainStillOpensItsScreens() {
        tab();
        FragmentManager fm = mainFragment.getChildFragmentManager();
        Fragment tab = fm.findFragmentByTag(RelativityFragment.class.getName());
        // Detaching and reattaching with commitNow destroys and rebuilds the tab's view at once,
        // so the tile listeners must be set up again.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        click(tab.getView().findViewById(R.id.eatLayout));
        assertEquals("0/1", args(next(main, CanDoneOrEatFragment.class), "type", "id"));
    }

    @Test
    public void checkupTableRowsOpenTheirPage() throws Exception {
        tab();
        View page = tile(R.id.menuLayout, AntenatalListFragment.class);
        expectTitles(page, "第一次产检,NT检查,唐氏筛查,大排畸");
        // The label splits the visit number and the word across two lines with a newline.
        assertEquals("第1次\n产检", text(row(page, "第一次产检"), R.id.itemLabel));
        click(row(page, "NT检查"));
        assertEquals("NT检查/<p>NT检查用于早期筛查染色体异常。</p>", args(next(main, WebFragment.class), "title", "data"));
    }

    @Test
    public void checkupTableRefreshedWithNoListShowsNoRows() throws Exception {
        tab();
        View page = tile(R.id.menuLayout, AntenatalListFragment.class);
        expectTitles(page, "第一次产检,NT检查,唐氏筛查,大排畸");
        // reply from the base class is given a result with no list for the inspection URL before
        // the pull, so the refresh gets that body.
        reply(ServiceHelper.RELATIVITYINSPECTION, "{\"resultCode\":\"0\"}");
        RecyclerView rec = page.findViewById(R.id.mRec);
        long t = SystemClock.uptimeMillis();
        rec.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        rec.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The expected empty string means no item rows at all; titles() returns "" when nothing
        // matches.
        expectTitles(page, "");
    }

    @Test
    public void ultrasoundCellsUnderTheHeaderOpenTheirPage() throws Exception {
        tab();
        View page = tile(R.id.bLayout, BUltrasonicFragment.class);
        expectTitles(page, "胎心,双顶径,羊水指数,胎盘成熟度");
        RecyclerView rec = page.findViewById(R.id.mRec);
        // The first child is a ViewGroup header, which row() and titles() skip because its holder
        // is not a BaseRecyclerAdapter.Holder.
        assertTrue(rec.getChildAt(0) instanceof ViewGroup);
        click(row(page, "羊水指数"));
        assertEquals("羊水指数/<p>羊水指数在8到18厘米之间为正常。</p>", args(next(main, WebFragment.class), "title", "data"));
    }

    @Test
    public void recipesShowTheGroupsOfEachTileAndTheArticlesOfTheChosenOne() throws Exception {
        tab();
        View page = tile(R.id.antenatalLayout, AntenatalRecipeFragment.class);
        expectTitles(page, "番茄炒蛋,菠菜猪肝汤");
        ViewGroup groups = page.findViewById(R.id.gridView);
        // The groups are CheckBoxes in gridView, and the first group is checked once loading ends.
        assertTrue(((CheckBox) groups.getChildAt(0)).isChecked());
        assertEquals("孕早期食谱", text(page, R.id.labelTv));
        click(groups.getChildAt(1));
        expectTitles(page, "清蒸鲈鱼");
        assertEquals("孕中期食谱/补钙补铁", text(page, R.id.labelTv) + "/" + text(page, R.id.contentTv));
        // Choosing the second group must uncheck the first, so only one group is ever checked.
        assertFalse(((CheckBox) groups.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) groups.getChildAt(1)).isChecked());
        // moreTv opens the page of the checked group, whose title is the group name without "食谱".
        click(page.findViewById(R.id.moreTv));
        assertEquals("孕中期/<p>孕中期增加优质蛋白和钙。</p>", args(next(main, WebFragment.class), "title", "data"));
        click(row(page, "清蒸鲈鱼"));
        assertEquals("清蒸鲈鱼/<p>鲈鱼蒸八分钟，淋少许酱油。</p>", args(next(main, WebFragment.class), "title", "data"));
        click(page.findViewById(R.id.btnBack));
        expectTitles(tile(R.id.postpartumLayout, AntenatalRecipeFragment.class), "小米粥");
        // The page variable still points at the first recipe screen, so the current one is found
        // again by its tag before tapping back.
        click(main.getSupportFragmentManager().findFragmentByTag(AntenatalRecipeFragment.class.getName()).getView().findViewById(R.id.btnBack));
        expectTitles(tile(R.id.babyLaout, AntenatalRecipeFragment.class), "南瓜泥");
    }

    @Test
    public void recipeLoadingClosesWhenTheGroupsFailOrAreEmpty() throws Exception {
        tab();
        // The interceptor reads reply[0] at request time, so changing the cell between passes
        // changes the next answer without installing another client.
        String[] reply = new String[1];
        answer(ServiceHelper.RELATIVITYBABYFOOD, reply);
        // One error result and one empty list; in both cases the dialog must close and no group
        // CheckBoxes appear.
        for (String json : new String[]{"{\"resultCode\":\"1\",\"resultDesc\":\"服务器错误\"}", "{\"resultCode\":\"0\",\"list\":[]}"}) {
            reply[0] = json;
            View page = tile(R.id.antenatalLayout, AntenatalRecipeFragment.class);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, ((ViewGroup) page.findViewById(R.id.gridView)).getChildCount());
            click(page.findViewById(R.id.btnBack));
        }
    }

    @Test
    public void vaccineRowsShowTheMustBadgeOnlyWhereNeeded() throws Exception {
        tab();
        View page = tile(R.id.vaccineLayout, VaccineFragment.class);
        expectTitles(page, "乙肝疫苗,卡介苗,脊灰疫苗,轮状病毒疫苗");
        assertEquals("出生24小时内/第一针", text(row(page, "乙肝疫苗"), R.id.itemTime) + "/" + text(row(page, "乙肝疫苗"), R.id.itemCount));
        assertEquals(View.VISIBLE, row(page, "卡介苗").findViewById(R.id.itemMust).getVisibility());
        assertEquals(View.GONE, row(page, "轮状病毒疫苗").findViewById(R.id.itemMust).getVisibility());
        click(row(page, "轮状病毒疫苗"));
        assertEquals("轮状病毒疫苗/<p>自费疫苗，口服。</p>", args(next(main, WebFragment.class), "title", "data"));
    }

    @Test
    public void vaccineBadgeFollowsTheRowAfterScrolling() throws Exception {
        tab();
        // Builds 16 items V0 to V15, with r_required "1" for the first eight and "0" for the rest.
        StringBuilder json = new StringBuilder("{\"resultCode\":\"0\",\"list\":[");
        for (int i = 0; i < 16; i++) {
            json.append(i == 0 ? "" : ",").append("{\"r_title\":\"V").append(i).append("\",\"r_required\":\"").append(i < 8 ? 1 : 0).append("\"}");
        }
        answer(ServiceHelper.RELATIVITYBABYVACCINE, new String[]{json.append("]}").toString()});
        View page = tile(R.id.vaccineLayout, VaccineFragment.class);
        waitFor(() -> titles(page).startsWith("V0,"));
        RecyclerView rec = page.findViewById(R.id.mRec);
        // Scrolls 150 pixels at a time, stopping after 30 steps or at the bottom, so holders get
        // recycled between rows with and without the badge.
        for (int step = 0; step < 30 && rec.canScrollVertically(1); step++) {
            rec.scrollBy(0, 150);
            shadowOf(Looper.getMainLooper()).idle();
            for (String title : titles(page).split(",")) {
                // The number after "V" gives the expected badge: V3 must show it, V12 must have it
                // GONE.
                boolean must = Integer.parseInt(title.substring(1)) < 8;
                assertEquals(title, must ? View.VISIBLE : View.GONE, row(page, title).findViewById(R.id.itemMust).getVisibility());
            }
        }
        // Reaching V15 confirms the loop scrolled all the way down rather than stopping early.
        assertTrue(titles(page).endsWith("V15"));
    }

    @Test
    public void babyFoodOpenedThroughCommUtilShowsTheTappedGroup() throws Exception {
        tab();
        Bundle bundle = new Bundle();
        bundle.putString("title", "宝宝辅食");
        // Opens the screen through CommUtil directly with only a title in the bundle, the same way
        // a tile would start it.
        CommUtil.openSingleFragmentActivityByBundle(main, BabyFoodFragment.class, bundle);
        View page = open(main, BabyFoodFragment.class);
        assertEquals("宝宝辅食", text(page, R.id.title));
        ViewGroup groups = page.findViewById(R.id.gridView);
        waitFor(() -> groups.getChildCount() == 2);
        assertEquals("8个月", ((CheckBox) groups.getChildAt(1)).getText().toString());
        click(groups.getChildAt(1));
        String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The chosen group's text is wrapped in a body tag with word-break style before it is
        // loaded.
        assertTrue(html, html.contains("<body style=\"word-break:break-all\"><p>可以尝试碎末状食物。</p></body>"));
        click(page.findViewById(R.id.btnBack));
        assertTrue(screen.get().isFinishing());
    }

    /** Starts the app and shows the Relativity tab; returns the tab's view. */
    private View tab() {
        // setupActivity runs create, start and resume, so the main fragment exists once this
        // returns.
        main = Robolectric.setupActivity(MainActivity.class);
        mainFragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        // The tab bar is the second child of the main fragment's root view, and radioFour is the
        // button that shows this tab.
        click(((ViewGroup) mainFragment.getView()).getChildAt(1).findViewById(R.id.radioFour));
        // Child fragments are tagged with their class name, which is also how tile() and the
        // detach test find the tab.
        Fragment tab = mainFragment.getChildFragmentManager().findFragmentByTag(RelativityFragment.class.getName());
        assertFalse(tab.isHidden());
        return tab.getView();
    }

    /** Taps a tile of the tab and returns the view of the screen it started in the main activity. */
    private View tile(int id, Class<?> cls) {
        // The tab is looked up again on each call, so a rebuilt view still gets clicked.
        click(mainFragment.getChildFragmentManager().findFragmentByTag(RelativityFragment.class.getName()).getView().findViewById(id));
        Fragment top = main.getSupportFragmentManager().findFragmentByTag(cls.getName());
        // Both must hold: the main screen is hidden and the top fragment under the tag is of the
        // expected class.
        assertTrue(mainFragment.isHidden() && cls.isInstance(top));
        return top.getView();
    }

    /** The arguments of the screen that from asked CommUtil to open. */
    private static Bundle next(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the
        // following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // KEY_FRAGMENT carries the fragment class name that the single-fragment activity will
        // show.
        assertEquals(cls.getName(), intent.getStringExtra(ExtraKeyConstant.KEY_FRAGMENT));
        return intent.getBundleExtra(ExtraKeyConstant.KEY_BUNDLE);
    }

    /** Starts the screen that from asked CommUtil to open and returns its view. */
    private View open(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getStringExtra(ExtraKeyConstant.KEY_FRAGMENT));
        // setup runs create, start and resume on an activity built from the captured intent, so it
        // gets the same extras.
        screen = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup();
        // Idling the main looper runs posted work so the fragment's view and first load are in
        // place.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_container_activity).getView();
    }

    /**
     * Joins getString of each key with "/"; a missing key appears as "null".
     */
    private static String args(Bundle bundle, String... keys) {
        StringBuilder s = new StringBuilder();
        for (String key : keys) {
            s.append(s.length() == 0 ? "" : "/").append(bundle.getString(key));
        }
        return s.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The titles of the list's item rows (headers left out), top to bottom. */
    private static String titles(View page) {
        RecyclerView rec = page.findViewById(R.id.mRec);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rec.getChildCount(); i++) {
            View child = rec.getChildAt(i);
            // Only BaseRecyclerAdapter.Holder children count, so headers are left out, and only
            // rows currently laid out are seen.
            if (rec.getChildViewHolder(child) instanceof BaseRecyclerAdapter.Holder) {
                s.append(s.length() == 0 ? "" : ",").append(text(child, R.id.itemTitle));
            }
        }
        return s.toString();
    }

    private static void expectTitles(View page, String want) throws Exception {
        try {
            // On timeout, assertEquals runs again so the failure message shows the titles actually
            // on screen.
            waitFor(() -> want.equals(titles(page)));
        } catch (AssertionError e) {
            assertEquals(want, titles(page));
        }
    }

    private static View row(View page, String title) {
        RecyclerView rec = page.findViewById(R.id.mRec);
        for (int i = 0; i < rec.getChildCount(); i++) {
            View child = rec.getChildAt(i);
            // Matches an item row by its exact itemTitle; only rows currently on screen can be
            // found.
            if (rec.getChildViewHolder(child) instanceof BaseRecyclerAdapter.Holder && title.equals(text(child, R.id.itemTitle))) {
                return child;
            }
        }
        // The message lists the visible titles to show what was there instead.
        throw new AssertionError("no row " + title + " in " + titles(page));
    }

    /** From now on the server answers url with json[0] (the app builds its client anew at each start). */
    private static void answer(String url, String[] json) {
        // Keeps the current client's settings and adds an interceptor: a request whose full URL
        // string equals url gets a 200 with json[0], read at call time, and every other request
        // proceeds normally.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> !chain.request().url().toString().equals(url)
                ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json[0])).build()).build());
    }
}
