/*
 * Static helpers for the Home tab tests, built on AppTestBase. await wraps AppTestBase's waitFor
 * and lets 50 ms of main-looper time run before each check, so posted frames and delayed messages
 * get a chance to run between polls. shown and find search the view tree for visible TextViews
 * with exact text. tap, pull and loadMore drive lists and grids. next, opens, start and open
 * follow an Intent into a built activity; the string extras "fragment" and "bundle" name the
 * hosted fragment and hold its arguments.
 */
package com.bm.baoma.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bm.baoma.AppTestBase;
import com.bm.baoma.R;
import com.bm.baoma.utils.CommUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the Home tab tests: waiting with layout, finding shown texts, tapping rows and cells. */
abstract class HomeTestBase extends AppTestBase {

    /** Waits, letting frames and short delays run, until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Runs every main-looper message due within 50 ms before the condition is evaluated,
            // so a condition that needs a layout pass or a short postDelayed can become true.
            idleFor(50);
            return condition.call();
        });
    }

    /**
     * Advances the paused main looper's clock by millis and runs each message that falls due in
     * that window.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Searches depth-first and returns matches in pre-order, parent before children. A match needs
     * an exact text equality and isShown, which is false if the view or any ancestor is hidden or
     * detached. The result is empty when nothing matches, and text must not be null because equals
     * is called on it.
     */
    static List<TextView> shown(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Waits until the text is shown and returns its first view. */
    static TextView find(View root, String text) throws Exception {
        await(() -> !shown(root, text).isEmpty());
        // Searches again, because the list built inside the await lambda is not kept; get(0) is
        // the first match in pre-order.
        return shown(root, text).get(0);
    }

    static TextView find(Activity activity, String text) throws Exception {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps a view: its own click listener, else the grid cell or list row that holds it. */
    static void tap(View view) {
        // Climbs from the view through its ancestors, but only while the tapped view itself has no
        // click listener. It stops at the first ancestor whose parent is an AdapterView, which
        // gets an item click at its position, or a RecyclerView, whose row is clicked directly. If
        // the view has a listener or no such ancestor exists, the view itself is clicked.
        for (View child = view; !view.hasOnClickListeners() && child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> grid = (AdapterView<?>) child.getParent();
                // Passes 0 as the item id, so a listener that reads the id sees 0 rather than the
                // adapter's id.
                grid.performItemClick(child, grid.getPositionForView(child), 0);
                idleFor(50);
                return;
            }
            if (child.getParent() instanceof RecyclerView) {
                click(child);
                return;
            }
        }
        click(view);
    }

    /**
     * Takes the next recorded startActivity Intent off the activity's shadow; it fails with a
     * message when nothing was started.
     */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return intent;
    }

    static Bundle opens(Intent intent, Class<?> fragment) {
        assertEquals(fragment.getName(), intent.getStringExtra("fragment"));
        return intent.getBundleExtra("bundle");
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Activity> start(Intent intent) throws Exception {
        // Loads the activity class named by the Intent's component by reflection, so the Intent
        // must name an explicit component.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Opens a screen the way the app does, through CommUtil, and starts it. */
    static Activity open(Class<?> fragment, Bundle bundle) throws Exception {
        CommUtil.openSingleFragmentActivityByBundle(RuntimeEnvironment.getApplication(), fragment, bundle);
        // Builds the activity from the Intent that CommUtil started on the application context and
        // runs setup, so the screen is created and resumed before it is returned.
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads arguments as key, value pairs; for example bundle("id", "7", "title", "x") stores two
     * strings, and an odd count throws on the last key.
     */
    static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    static XRecyclerView listOf(View view) {
        // Climbs parents until it reaches an XRecyclerView, so the view must sit inside one.
        return view instanceof XRecyclerView ? (XRecyclerView) view : listOf((View) view.getParent());
    }

    /** Pulls the list down from its top and lets the refresh delay pass. */
    static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        // Sends a 250 px downward drag at x = 100: down at y = 50, a move to y = 200 after 20 ms,
        // and up at y = 300 after 50 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        idleFor(1100);
    }

    /** Reaches the list's end as a scroll would (the stand-in data is too short to scroll). */
    static void loadMore(XRecyclerView list) throws Exception {
        ((XRecyclerView.LoadingListener) field(list, XRecyclerView.class, "loadingListener")).onLoadMore();
        // Reads the private loadingListener field through field() and calls onLoadMore directly,
        // then lets 2.1 s of looper time pass.
        idleFor(2100);
    }

    static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField only searches the given class, so type must be the class that declares
        // the field, not a subclass.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
