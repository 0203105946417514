/*
 * Robolectric tests for the search flow: entering search from Home, history and hot tags, the
 * audio and picture-text result tabs, empty views after failed searches, and audio rows gated by
 * login and VIP level. Each screen is reached through next(), which clicks a view, pops the intent
 * that click started, checks its fragment name and builds that activity, so the tests move from
 * screen to screen as the app does. list() finds a result page's RecyclerView among
 * SearchResultFragment's child fragments. login() registers a fresh phone number and signs in
 * through the login screen. Tests that log in change App.sPreferences, which other screens then
 * read on resume.
 */
package com.bm.baoma.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.baoma.App;
import com.bm.baoma.AppTestBase;
import com.bm.baoma.R;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.activity.MainActivity;
import com.bm.baoma.ui.activity.SingleFragmentActivity;
import com.bm.baoma.ui.activity.SinglePlayFragmentActivity;
import com.bm.baoma.ui.fragment.HomeFragment;
import com.bm.baoma.ui.fragment.ImgDetailFragment;
import com.bm.baoma.ui.fragment.LoginFragment;
import com.bm.baoma.ui.fragment.MainFragment;
import com.bm.baoma.ui.fragment.SearchFragment;
import com.bm.baoma.ui.fragment.SearchResultAudioFragment;
import com.bm.baoma.ui.fragment.SearchResultFragment;
import com.bm.baoma.ui.fragment.SearchResultImgFragment;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.ExtraKeyConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes Robolectric measure text and views with real graphics code instead of its
 * legacy fakes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends AppTestBase {

    @Test
    public void historyAndHotTagsOpenResultsAndClearEmptiesHistory() throws Exception {
        // The first test starts logged out, so the history block is GONE and tapping clear raises
        // no toast.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ActivityController<?> searchCtl = next(main, SearchFragment.class, homeSearch(main));
        Activity search = searchCtl.get();
        assertEquals(View.GONE, search.findViewById(R.id.searchLayout).getVisibility());
        click(search.findViewById(R.id.clearTv));
        assertNull(ShadowToast.getLatestToast());

        login();
        // The search screen only re-reads the login state on resume, so a pause and resume is
        // needed before the history block shows.
        searchCtl.pause().resume();
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchLayout).getVisibility());
        ((EditText) search.findViewById(R.id.searchEdit)).setText("月光");
        // The search button's id is cancleBtn, and the typed word reaches the result screen as
        // searchTitle in the KEY_BUNDLE extra.
        ActivityController<?> result = next(search, SearchResultFragment.class, search.findViewById(R.id.cancleBtn));
        assertEquals("月光", result.getIntent().getBundleExtra(ExtraKeyConstant.KEY_BUNDLE).getString("searchTitle"));
        final RecyclerView audio = list(result.get(), SearchResultAudioFragment.class);
        // The word 月光 yields exactly one audio row.
        waitFor(() -> audio.getAdapter() != null && audio.getChildCount() == 1);
        assertEquals("月光奏鸣曲", title(audio, 0));

        // Resuming reloads history and hot tags, which now include the search just made.
        searchCtl.pause().resume();
        final ViewGroup history = search.findViewById(R.id.flowlayoutOne);
        final ViewGroup hot = search.findViewById(R.id.flowlayoutTwo);
        waitFor(() -> history.getChildCount() == 1 && hot.getChildCount() > 0);
        assertEquals("月光", ((TextView) history.getChildAt(0)).getText().toString());
        ActivityController<?> again = next(search, SearchResultFragment.class, history.getChildAt(0));
        assertEquals("月光", again.getIntent().getBundleExtra(ExtraKeyConstant.KEY_BUNDLE).getString("searchTitle"));
        // Tapping a history tag opens results for that word without copying it into the edit box.
        assertEquals("", ((EditText) search.findViewById(R.id.searchEdit)).getText().toString());
        boolean inHot = false;
        for (int i = 0; i < hot.getChildCount(); i++) {
            inHot |= ((TextView) hot.getChildAt(i)).getText().toString().equals("月光");
        }
        assertTrue(inHot);

        // Logged in, clear succeeds and empties the history flow at once.
        click(search.findViewById(R.id.clearTv));
        waitFor(() -> "清除成功".equals(lastToast()));
        assertEquals(0, history.getChildCount());
        searchCtl.pause().resume();
        waitFor(() -> hot.getChildCount() > 0);
        // Idling another 500 ms after the hot tags return lets any late history load arrive, so
        // the empty assertion really means the history stayed cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void resultTabsSwitchAndPictureTextRowOpensArticle() throws Exception {
        ActivityController<?> result = results("孕");
        Activity a = result.get();
        final RecyclerView audio = list(a, SearchResultAudioFragment.class), img = list(a, SearchResultImgFragment.class);
        waitFor(() -> img.getAdapter() != null && audio.getAdapter() != null);
        // The audio tab shows first, and the 孕 search has no audio hits, so its empty text shows.
        assertTrue(shown(audio) && !shown(img));
        assertEquals("没有搜到任何音频", text(a, R.id.emptyTv));
        click(a.findViewById(R.id.radioTwo));
        assertTrue(shown(img) && !shown(audio));
        // Idling lets the picture-text rows lay out before they are counted and read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, img.getAdapter().getItemCount());
        assertEquals("孕前检查要做哪些项目", title(img, 0));
        assertEquals("男性也需要孕前检查", title(img, 1));
        // Row 1 opens the article detail, carrying the row's id and title.
        click(img.getChildAt(1));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ImgDetailFragment.class.getName(), intent.getStringExtra(ExtraKeyConstant.KEY_FRAGMENT));
        Bundle args = intent.getBundleExtra(ExtraKeyConstant.KEY_BUNDLE);
        assertEquals("502", args.getString("id"));
        assertEquals("男性也需要孕前检查", args.getString("title"));
        click(a.findViewById(R.id.radioOne));
        assertTrue(shown(audio) && !shown(img));
    }

    @Test
    public void failedFirstSearchShowsTheEmptyViews() throws Exception {
        // With both search services failing, each page must still end with its own empty text
        // visible.
        failNetwork(ServiceHelper.SEARCHAUDIO);
        failNetwork(ServiceHelper.SEARCHGRAPHIC);
        Activity a = results("孕").get();
        final TextView audioEmpty = empty(list(a, SearchResultAudioFragment.class));
        final TextView imgEmpty = empty(list(a, SearchResultImgFragment.class));
        waitFor(() -> audioEmpty.getVisibility() == View.VISIBLE && imgEmpty.getVisibility() == View.VISIBLE);
        assertEquals("没有搜到任何音频", audioEmpty.getText().toString());
        assertEquals("没有搜到任何图文", imgEmpty.getText().toString());
    }

    @Test
    public void audioResultsPageAndRowsAreGatedByLoginAndVip() throws Exception {
        // An empty word returns the full audio list of 12 rows.
        ActivityController<?> result = results("");
        final Activity a = result.get();
        final RecyclerView audio = list(a, SearchResultAudioFragment.class);
        // The wait lasts until the adapter is set and the loading dialog has closed.
        waitFor(() -> audio.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, audio.getAdapter().getItemCount());
        assertEquals("月光奏鸣曲", title(audio, 0));
        audio.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        // scrollToPosition jumps without a scroll-state callback, so the idle state is passed in
        // by hand to reach the list's load-more check; the count stays at 12 after the load.
        audio.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, audio.getAdapter().getItemCount());
        audio.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag runs from y=10 to y=400, 390 px down at the top of the list, which is past the
        // list's 60 dp refresh threshold at any density up to 6.5. The refresh reloads the same 12
        // rows.
        audio.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        audio.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        audio.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, audio.getAdapter().getItemCount());

        // Logged out, a row opens the login screen instead of playing.
        click(audio.getChildAt(0));
        assertEquals(LoginFragment.class.getName(), shadowOf(a).getNextStartedActivity().getStringExtra(ExtraKeyConstant.KEY_FRAGMENT));
        login();
        // A newly registered user is vip0, so tapping a row shows the registration-code popup.
        click(audio.getChildAt(0));
        final PopupWindow pop = shadowOf(App.sContext).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Confirming with no code closes the popup and toasts that the code is empty.
        click(pop.getContentView().findViewById(R.id.confirm));
        assertFalse(pop.isShowing());
        assertEquals("注册码不能为空", lastToast());
        click(audio.getChildAt(0));
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.editText)).setText("A1B2C3");
        click(pop.getContentView().findViewById(R.id.confirm));
        // An unknown code is rejected by the service and the user level stays vip0.
        waitFor(() -> "注册码无效".equals(lastToast()));
        assertEquals("vip0", App.sPreferences.getUser_level());
        click(audio.getChildAt(0));
        assertTrue(pop.isShowing());
        // The row still only shows the popup, and no activity has been started since the login
        // intent was popped.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Opens the search screen as Home does, types the word and taps search. */
    private static ActivityController<?> results(String word) throws Exception {
        // The intent is built as Home builds it, so the screen is set up without going through
        // MainActivity.
        Intent intent = new Intent(App.sContext, SingleFragmentActivity.class).putExtra(ExtraKeyConstant.KEY_FRAGMENT, SearchFragment.class.getName());
        Activity search = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.searchEdit)).setText(word);
        return next(search, SearchResultFragment.class, search.findViewById(R.id.cancleBtn));
    }

    private static boolean shown(View v) {
        // XRecyclerView hides itself when its adapter is empty, so the tab's visibility is read
        // from the page holding the list.
        return ((View) v.getParent()).isShown();
    }

    private static TextView empty(RecyclerView rec) {
        // Each page's empty text sits beside its list under the same parent, so the lookup starts
        // there.
        return ((View) rec.getParent()).findViewById(R.id.emptyTv);
    }

    private static String title(RecyclerView rec, int row) {
        // getChildAt counts laid-out children, so row numbers match adapter positions only while
        // the list is scrolled to the top.
        return ((TextView) rec.getChildAt(row).findViewById(R.id.itemTitle)).getText().toString();
    }

    private static View homeSearch(MainActivity main) {
        // HomeFragment is a child of MainFragment, and its search entry carries the id btnBack.
        MainFragment mf = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        for (Fragment f : mf.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView().findViewById(R.id.btnBack);
            }
        }
        throw new AssertionError("no home");
    }

    /** Clicks the view and starts the screen it opens, checking its fragment. */
    @SuppressWarnings("unchecked")
    private static ActivityController<?> next(Activity from, Class<?> fragment, View view) throws Exception {
        click(view);
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(fragment.getName(), intent.getStringExtra(ExtraKeyConstant.KEY_FRAGMENT));
        // The activity class comes from the intent's component, which is why the unchecked cast is
        // needed; setup() takes it to resumed and visible.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    private static RecyclerView list(Activity a, Class<?> page) {
        // The result pages are child fragments of the fragment the SingleFragmentActivity hosts,
        // so the search goes one level down.
        for (Fragment f : ((SingleFragmentActivity) a).getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (page.isInstance(c)) {
                    return c.getView().findViewById(R.id.mRec);
                }
            }
        }
        throw new AssertionError("no " + page);
    }

    /** Registers a new user with the stand-in and logs in on the app's login screen. */
    private static void login() throws Exception {
        // Builds "13" plus nine zero-padded random digits, an 11-digit number: nextInt giving 4217
        // yields 13000004217. Each call registers a different user.
        String phone = "13" + String.format("%09d", new Random().nextInt(1000000000));
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("password", "123456");
        // A one-element array lets the callback set a flag the waitFor lambda can read. onError
        // never sets it.
        final boolean[] done = new boolean[1];
        ServiceHelper.postUrl(ServiceHelper.USERREGISTERED, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String response) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        Intent intent = new Intent(App.sContext, SinglePlayFragmentActivity.class).putExtra(ExtraKeyConstant.KEY_FRAGMENT, LoginFragment.class.getName());
        Activity login = Robolectric.buildActivity(SinglePlayFragmentActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        // The login goes through the real screen, and the wait lasts until the app's stored login
        // state turns true.
        click(login.findViewById(R.id.login));
        waitFor(() -> App.sPreferences.getLoginState());
    }
}
