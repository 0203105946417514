/*
 * Tests the Mine tab's collection and subscription lists, against either the stub server or canned
 * replies. The tests cover loading more when the list is scrolled to its end, refreshing on a
 * pull, and opening a row with the expected extras. They also check that a reused row with no
 * title shows none, and that coming back to the page reloads the first page alone. Each test waits
 * on the main looper for replies that arrive on OkHttp threads.
 */
package com.bm.baoma.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.bean.FindInfo;
import com.bm.baoma.ui.fragment.ImgDetailFragment;
import com.bm.baoma.ui.fragment.MineCollectFragment;
import com.bm.baoma.ui.fragment.MineSubscriptionFragment;
import com.bm.baoma.ui.fragment.VoicePlayFragment;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AccountTestBase {

    @Test
    public void collectionsPageOnLoadMoreRefreshOnPullAndOpenTheArticle() throws Exception {
        // A freshly registered user starts with no collections, so the 12 posted below are the
        // only items.
        login();
        // Ids 501 through 512 give the 12 items the next wait expects.
        for (int id = 501; id <= 512; id++) {
            post(ServiceHelper.CREATECOLLECTION, "userID", App.sPreferences.getUserId(), "cId", String.valueOf(id));
        }
        click(view(mineTab(), R.id.collectLayout));
        Activity page = next();
        assertEquals("我的收藏", text(page, R.id.title));
        RecyclerView list = page.findViewById(R.id.mRec);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        assertEquals("孕前检查要做哪些项目", row(list, 0));

        // Cleared here so the check below only sees requests caused by scrolling to the end.
        calls.clear();
        list.smoothScrollToPosition(11);
        // the scroll's pace follows Android's animation clock, which an earlier test can leave ahead of this one's
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !list.canScrollVertically(1));
        // Advancing the looper clock lets the delayed load-more work run.
        idleFor(2);
        waitFor(() -> calls.contains(url(ServiceHelper.MYCOLLECTION)));
        settle();
        // The server holds only 12 collections, so the extra load leaves the count unchanged.
        assertEquals(12, list.getAdapter().getItemCount());

        // After 501 is deleted on the server, only a refresh can bring the count down to 11.
        post(ServiceHelper.DELETECOLLECTION, "userID", App.sPreferences.getUserId(), "cId", "501");
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // A down at y 50 and an up at y 400, with the list at its top, act as a downward pull that
        // starts a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
        idleFor(1);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // With 501 gone, the first row is 502, whose id and title the opened page's bundle must
        // carry.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImgDetailFragment.class.getName(), intent.getStringExtra("fragment"));
        Bundle article = intent.getBundleExtra("bundle");
        assertEquals("502", article.getString("id"));
        assertEquals("男性也需要孕前检查", article.getString("title"));
    }

    @Test
    public void subscriptionsListTheTracksAndOpenThePlayer() throws Exception {
        login();
        // Two subscriptions, so row 1 is 402.
        post(ServiceHelper.CREATESUBSCRIPTION, "userID", App.sPreferences.getUserId(), "cId", "401");
        post(ServiceHelper.CREATESUBSCRIPTION, "userID", App.sPreferences.getUserId(), "cId", "402");
        click(view(mineTab(), R.id.historyLayout));
        Activity page = next();
        assertEquals("我的订阅", text(page, R.id.title));
        RecyclerView list = page.findViewById(R.id.mRec);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("致爱丽丝", row(list, 1));
        click(list.findViewHolderForAdapterPosition(1).itemView);
        android.content.Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoicePlayFragment.class.getName(), player.getStringExtra("fragment"));
        Bundle bundle = player.getBundleExtra("bundle");
        assertEquals("402", bundle.getString("id"));
        assertEquals("致爱丽丝", bundle.getString("title"));
        // The bundle holds the list's URL, the clicked row's position and that row's FindInfo,
        // besides its id and title.
        assertEquals(ServiceHelper.MYSUBSCRIPTION, bundle.getString("urlList"));
        assertEquals(1, bundle.getInt("position"));
        assertEquals("402", ((FindInfo) bundle.getParcelable("findInfo")).getId());
    }

    @Test
    public void aCollectionWithNoTitleShowsNoneOnAReusedRow() throws Exception {
        // A canned reply needs no logged-in user; this first row carries a title.
        reply(ServiceHelper.MYCOLLECTION, "{\"resultCode\":\"0\",\"list\":[{\"c_id\":\"501\",\"title_name\":\"孕前检查\"}]}");
        ActivityController<Activity> page = start(MineCollectFragment.class);
        RecyclerView list = page.get().findViewById(R.id.mRec);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("孕前检查", row(list, 0));
        // The second reply lacks title_name; after pause and resume reload the list, the reused
        // row must show an empty title instead of the old one.
        reply(ServiceHelper.MYCOLLECTION, "{\"resultCode\":\"0\",\"list\":[{\"c_id\":\"502\"}]}");
        page.pause().resume();
        settle();
        assertEquals("", row(list, 0));
    }

    @Test
    public void subscriptionsLoadedFurtherShowTheFirstPageAloneOnReturn() throws Exception {
        // tracks(401) gives ids 401–412; the next page, 413–424, brings the total to 24 after
        // loading more.
        reply(ServiceHelper.MYSUBSCRIPTION, tracks(401));
        ActivityController<Activity> page = start(MineSubscriptionFragment.class);
        RecyclerView list = page.get().findViewById(R.id.mRec);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        reply(ServiceHelper.MYSUBSCRIPTION, tracks(413));
        list.smoothScrollToPosition(11);
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !list.canScrollVertically(1));
        idleFor(2);
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        reply(ServiceHelper.MYSUBSCRIPTION, tracks(401));
        // A full stop and restart cycle must reload the page: 12 rows are expected, not 24.
        page.pause().stop().restart().start().resume();
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** A page of 12 tracks, ids from the given one. */
    private static String tracks(int from) {
        // tracks(401) yields 12 objects whose id and main_title are both 401 through 412, with a
        // comma before each but the first.
        StringBuilder list = new StringBuilder();
        for (int id = from; id < from + 12; id++) {
            list.append(id == from ? "" : ",").append("{\"id\":\"").append(id).append("\",\"main_title\":\"").append(id).append("\"}");
        }
        return "{\"resultCode\":\"0\",\"list\":[" + list + "]}";
    }

    /**
     * Returns the controller, not just the activity, so a test can drive the lifecycle steps
     * itself.
     */
    private static ActivityController<Activity> start(Class<?> fragment) throws Exception {
        CommUtil.openSingleFragmentActivity(App.sContext, fragment);
        return started();
    }

    private static String row(RecyclerView list, int position) {
        // The row must be laid out on screen, otherwise findViewHolderForAdapterPosition returns
        // null.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.itemTitle)).getText().toString();
    }

    private static void idleFor(int seconds) {
        // Moves Robolectric's main looper clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
