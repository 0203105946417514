/*
 * Starts the main screen under Robolectric and checks that the home page shows first. It then
 * clicks each bottom tab in turn and checks that exactly the matching child page is visible while
 * the others are hidden. It ends by saving a screenshot of the screen.
 */
package com.bm.baoma;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.bm.baoma.ui.activity.MainActivity;
import com.bm.baoma.ui.fragment.HomeFragment;
import com.bm.baoma.ui.fragment.KnowledgeFragment;
import com.bm.baoma.ui.fragment.MainFragment;
import com.bm.baoma.ui.fragment.MineFragment;
import com.bm.baoma.ui.fragment.RelativityFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes the final screenshot draw real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsFourTabsThatSwitch() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        assertTrue(isShown(main, HomeFragment.class));
        // tabs and pages pair up by index; the order ends on radioOne, so switching back to the
        // home page is checked too.
        int[] tabs = {R.id.radioThree, R.id.radioFour, R.id.radioFive, R.id.radioOne};
        Class<?>[] pages = {KnowledgeFragment.class, RelativityFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // The tab buttons sit under child 1 of MainFragment's root view.
            click(((ViewGroup) main.getView()).getChildAt(1).findViewById(tabs[i]));
            assertTrue(isShown(main, pages[i]));
            for (Class<?> other : pages) {
                if (other != pages[i]) {
                    assertFalse(isShown(main, other));
                }
            }
        }
        screenshot(activity, "main-screen");
    }

    /**
     * Looks at the first child fragment of the given class and treats it as shown when it isn't
     * hidden; a page that was never added counts as not shown.
     */
    private static boolean isShown(MainFragment main, Class<?> page) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }
}
