/*
 * Robolectric tests of the Knowledge tab, the article list (ImgListFragment) and the article
 * screen (ImgDetailFragment hosted in SingleFragmentActivity). The tests drive real views and
 * compare them with what the ServiceHelper endpoints return. Some tests change data on the server
 * first through direct OkHttp posts, such as a trample count or a new registered user, and then
 * expect the UI to show that change. knowledgeTab and find locate fragments. titles, row and tram
 * read rows of the R.id.mRec list by their itemTitle text. article builds the detail screen from
 * the same extras the list sends and waits until its trample count has loaded.
 */
package com.bm.baoma.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.baoma.App;
import com.bm.baoma.AppTestBase;
import com.bm.baoma.R;
import com.bm.baoma.bean.UserInfoResponse;
import com.bm.baoma.ui.activity.MainActivity;
import com.bm.baoma.ui.activity.SingleFragmentActivity;
import com.bm.baoma.ui.activity.SinglePlayFragmentActivity;
import com.bm.baoma.ui.event.StartBrotherEvent;
import com.bm.baoma.ui.fragment.ImgDetailFragment;
import com.bm.baoma.ui.fragment.ImgListFragment;
import com.bm.baoma.ui.fragment.KnowledgeFragment;
import com.bm.baoma.ui.fragment.LoginFragment;
import com.bm.baoma.ui.fragment.MainFragment;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.ExtraKeyConstant;
import com.bm.baoma.utils.JsonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Renders views with Robolectric's native graphics mode instead of its legacy shadow graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KnowledgeTest extends AppTestBase {

    @Test
    public void stageLoadsCategoriesAndCellOpensArticleList() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        // The main fragment's second child holds the tab radio buttons; radioThree selects the
        // Knowledge tab, as knowledgeTab also does.
        click(((ViewGroup) main.getView()).getChildAt(1).findViewById(R.id.radioThree));
        View know = find(main.getChildFragmentManager().getFragments(), KnowledgeFragment.class).getView();
        waitFor(() -> titles(know).contains("备孕准备"));
        GridView grid = know.findViewById(R.id.itemGrid);
        // Asks the adapter to build cell 0 from scratch, so the check does not depend on whether
        // the grid has laid out its children yet.
        assertEquals("孕前检查", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());

        // radioTwo inside the tab switches the stage, after which the category list must hold
        // exactly one title.
        click(know.findViewById(R.id.radioTwo));
        waitFor(() -> titles(know).equals(Arrays.asList("孕期保健")));
        GridView grid2 = know.findViewById(R.id.itemGrid);
        // Clicks the first laid-out cell; the article list it opens is looked up in the activity's
        // own fragment manager, not in the main fragment's child manager.
        grid2.performItemClick(grid2.getChildAt(0), 0, 0);
        waitFor(() -> find(activity.getSupportFragmentManager().getFragments(), ImgListFragment.class) != null);
        View imgList = find(activity.getSupportFragmentManager().getFragments(), ImgListFragment.class).getView();
        waitFor(() -> titles(imgList).equals(Arrays.asList("孕期饮食的五个原则", "孕妇能不能喝咖啡")));
        click(imgList.findViewById(R.id.btnBack));
        // The assertion runs directly after the click, so the back button's removal must already
        // be finished when click returns.
        assertNull(find(activity.getSupportFragmentManager().getFragments(), ImgListFragment.class));
    }

    @Test
    public void stageWithNoListShowsNoCategories() throws Exception {
        View know = knowledgeTab().getView();
        waitFor(() -> titles(know).contains("备孕准备"));
        // Replaces the KNOWLEDGE reply with one that has a resultCode but no list, so switching
        // stage must clear the previous rows instead of keeping them.
        reply(ServiceHelper.KNOWLEDGE, "{\"resultCode\":\"0\"}");
        click(know.findViewById(R.id.radioTwo));
        waitFor(() -> titles(know).isEmpty());
    }

    @Test
    public void stageViewMadeAgainIsShown() {
        KnowledgeFragment know = knowledgeTab();
        // Detaching and then reattaching with commitNow destroys and recreates the fragment's view
        // synchronously; the recreated view must then be shown.
        know.getFragmentManager().beginTransaction().detach(know).commitNow();
        know.getFragmentManager().beginTransaction().attach(know).commitNow();
        assertTrue(know.getView().isShown());
    }

    /**
     * Runs on a 320 by 360 dp screen, which limits how much of the list fits on screen.
     */
    @Test
    @Config(qualifiers = "w320dp-h360dp")
    public void articleListShowsBannerCountsPagesAndOpensArticle() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Opens the list for id "232" by posting StartBrotherEvent on the default EventBus, the
        // same path the app's navigation takes.
        EventBus.getDefault().post(new StartBrotherEvent(ImgListFragment.newInstance("232")));
        waitFor(() -> find(activity.getSupportFragmentManager().getFragments(), ImgListFragment.class) != null);
        View root = find(activity.getSupportFragmentManager().getFragments(), ImgListFragment.class).getView();
        // Waits for both rows and for two banner dots inside autoDots.
        waitFor(() -> titles(root).equals(Arrays.asList("母乳喂养的正确姿势", "如何判断宝宝吃饱了"))
                && ((LinearLayout) root.findViewById(R.id.autoDots)).getChildCount() == 2);
        assertEquals("图文列表", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals("190", ((TextView) root.findViewById(R.id.itemPlay)).getText().toString());

        // pull to refresh shows what changed on the server, load-more then asks for page 2
        String tram = tram(root, "母乳喂养的正确姿势");
        // Posts UPDATETRAMPLE with KID 508 directly, outside the UI, so only a refresh can make
        // the new count appear.
        post(ServiceHelper.UPDATETRAMPLE, new FormBody.Builder().add("KID", "508").build());
        XRecyclerView rec = root.findViewById(R.id.mRec);
        // A DOWN at y = 100 followed 50 ms later by an UP at y = 400, with no MOVE events in
        // between, is the pull that triggers the refresh; one second of looper time then lets it
        // finish.
        rec.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        rec.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> tram(root, "母乳喂养的正确姿势").equals(String.valueOf(Integer.parseInt(tram) + 1)));
        // The adapter count is 3 after the refresh and must still be 3 after the return at the
        // end, so a reload must not append rows.
        assertEquals(3, rec.getAdapter().getItemCount());
        // Scrolls 1000 px and gives 3 s of looper time, which is the load-more that asks for page
        // 2.
        rec.smoothScrollBy(0, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Reads the second row's count before the article screen tramples it.
        String before = tram(root, "如何判断宝宝吃饱了");

        click(row(root, "如何判断宝宝吃饱了"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ImgDetailFragment.class.getName(), intent.getStringExtra(ExtraKeyConstant.KEY_FRAGMENT));
        Bundle bundle = intent.getBundleExtra(ExtraKeyConstant.KEY_BUNDLE);
        // The row passes the article's id and title in the bundle the detail screen reads.
        assertEquals("509", bundle.getString("id"));
        assertEquals("如何判断宝宝吃饱了", bundle.getString("title"));
        // Pauses and stops the list activity before building the article, as happens when a new
        // screen covers it.
        controller.pause().stop();
        ActivityController<SingleFragmentActivity> article = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup();
        waitFor(() -> !text(article.get(), R.id.lowNumTv).isEmpty());
        click(article.get().findViewById(R.id.lowLayout));
        // Expected text after one trample, for example "12" becomes "13"; the list must show the
        // same value once it resumes.
        String trampled = String.valueOf(Integer.parseInt(before) + 1);
        waitFor(() -> text(article.get(), R.id.lowNumTv).equals(trampled));
        article.pause().stop().destroy();
        // Restarting and resuming the list is what makes it reload, which the wait below depends
        // on.
        controller.restart().resume();
        // back on the list (page 1 again, not page 2 appended once more) the new count shows
        waitFor(() -> tram(root, "如何判断宝宝吃饱了").equals(trampled));
        assertEquals(3, rec.getAdapter().getItemCount());
    }

    @Test
    public void articleLoggedOutShowsContentOpensLoginAndCountsTrample() throws Exception {
        SingleFragmentActivity activity = article("503", "叶酸应该怎么补");
        assertEquals("叶酸应该怎么补", text(activity, R.id.title));
        WebView web = activity.findViewById(R.id.webview);
        // The article body reaches the WebView through loadDataWithBaseURL, and its data must
        // contain the expected phrase.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("0.4毫克叶酸"));
        // While logged out, the collect icon uses the uncollected drawable.
        assertEquals(R.drawable.ic_voice_collect, shadowOf(activity.findViewById(R.id.praiseTv).getBackground()).getCreatedFromResId());

        // Collecting while logged out starts SinglePlayFragmentActivity hosting LoginFragment
        // instead of calling the server.
        click(activity.findViewById(R.id.praiseLayout));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(SinglePlayFragmentActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(ExtraKeyConstant.KEY_FRAGMENT));

        int trample = Integer.parseInt(text(activity, R.id.lowNumTv));
        // Trampling needs no login: the count goes up by one and a toast confirms it.
        click(activity.findViewById(R.id.lowLayout));
        waitFor(() -> text(activity, R.id.lowNumTv).equals(String.valueOf(trample + 1)));
        assertEquals("踩一下+1", lastToast());
    }

    @Test
    public void articleCollectAndUncollectFollowTheServer() throws Exception {
        // Registers and logs in a fresh user, so the collect state starts empty for this article.
        login();
        SingleFragmentActivity activity = article("504", "孕期饮食的五个原则");
        TextView praise = activity.findViewById(R.id.praiseTv);
        String before = text(activity, R.id.praiseNumTv);
        click(activity.findViewById(R.id.praiseLayout));
        // Waits for any change in the count, then checks that the change was exactly +1 and that
        // the icon switched to the collected drawable.
        waitFor(() -> !text(activity, R.id.praiseNumTv).equals(before));
        assertEquals("收藏成功", lastToast());
        assertEquals(R.drawable.ic_voice_collects, shadowOf(praise.getBackground()).getCreatedFromResId());
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(text(activity, R.id.praiseNumTv)));

        // A second tap uncollects, which restores the original count and the uncollected drawable.
        click(activity.findViewById(R.id.praiseLayout));
        waitFor(() -> text(activity, R.id.praiseNumTv).equals(before));
        assertEquals("取消成功", lastToast());
        assertEquals(R.drawable.ic_voice_collect, shadowOf(praise.getBackground()).getCreatedFromResId());
    }

    @Test
    public void missingArticleShowsTheServersMessage() throws Exception {
        // Id "999" with a null title; the screen must show the server's toast and must already
        // have dismissed its dialog, which getLatestDialog assumes was created.
        Robolectric.buildActivity(SingleFragmentActivity.class, intent("999", null)).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("文章不存在", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Registers a new user on the server stand-in and stores the login the way the login screen does. */
    private static void login() throws Exception {
        // Builds an 11-digit number: "13" followed by a random value from 0 to 999,999,999,
        // zero-padded to 9 digits; for example, 42 gives "13000000042". A new number each run lets
        // registration succeed.
        String phone = "13" + String.format("%09d", new Random().nextInt(1000000000));
        FormBody form = new FormBody.Builder().add("telephone", phone).add("password", "123456").build();
        post(ServiceHelper.USERREGISTERED, form);
        // Logs in with the same form used to register; the user id stored comes from the login
        // reply's userInfo.
        String reply = post(ServiceHelper.USERLOGIN, form);
        App.sPreferences.setUserId(JsonUtils.parseJsonStrToObject(reply, UserInfoResponse.class).getUserInfo().getId());
        App.sPreferences.setPhone(phone);
        App.sPreferences.setLoginState(true);
    }

    private static String post(String url, FormBody form) throws Exception {
        // Posts synchronously on the test thread, and try-with-resources closes the Response after
        // the body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            return response.body().string();
        }
    }

    /** The intent the article list starts for an article. */
    private static Intent intent(String id, String title) {
        Bundle bundle = new Bundle();
        // A null title is allowed; missingArticleShowsTheServersMessage relies on that.
        bundle.putString("title", title);
        bundle.putString("id", id);
        return new Intent().putExtra(ExtraKeyConstant.KEY_FRAGMENT, ImgDetailFragment.class.getName())
                .putExtra(ExtraKeyConstant.KEY_BUNDLE, bundle);
    }

    private static SingleFragmentActivity article(String id, String title) throws Exception {
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent(id, title)).setup().get();
        // A non-empty trample count is the sign that the article's data has arrived.
        waitFor(() -> !text(activity, R.id.lowNumTv).isEmpty());
        return activity;
    }

    /** Starts the app and shows the Knowledge tab. */
    private static KnowledgeFragment knowledgeTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        click(((ViewGroup) main.getView()).getChildAt(1).findViewById(R.id.radioThree));
        return find(main.getChildFragmentManager().getFragments(), KnowledgeFragment.class);
    }

    /**
     * Returns the first fragment of the class, or null when none is present.
     */
    private static <T> T find(List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The itemTitle texts of the rows the list shows. */
    private static List<String> titles(View root) {
        // Reads only laid-out children in child order and skips children without itemTitle, so
        // rows that are not displayed or header views do not appear.
        ViewGroup rec = root.findViewById(R.id.mRec);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rec.getChildCount(); i++) {
            TextView title = rec.getChildAt(i).findViewById(R.id.itemTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static String tram(View root, String title) {
        // The row must be displayed, because row returns null otherwise and this would throw.
        return ((TextView) row(root, title).findViewById(R.id.itemTram)).getText().toString();
    }

    /**
     * Returns the first laid-out child whose itemTitle equals title, or null.
     */
    private static View row(View root, String title) {
        ViewGroup rec = root.findViewById(R.id.mRec);
        for (int i = 0; i < rec.getChildCount(); i++) {
            TextView t = rec.getChildAt(i).findViewById(R.id.itemTitle);
            if (t != null && t.getText().toString().equals(title)) {
                return rec.getChildAt(i);
            }
        }
        return null;
    }
}
