/*
 * Hosts MainFragment in fl_container_activity and ties a floating window to this activity's
 * lifetime, creating it in onCreate and removing it in onDestroy.
 */
package com.bm.baoma.ui.activity;

import android.os.Bundle;

import com.bm.baoma.R;
import com.bm.baoma.ui.fragment.MainFragment;
import com.bm.baoma.ui.help.MyWindowManager;

import me.yokeyword.fragmentation.SupportActivity;

public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Runs only on a fresh start; after recreation the framework restores the existing root
        // fragment, and loading it again would add a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container_activity, MainFragment.newInstance());
        }
        MyWindowManager.createFloatView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyWindowManager.removeWindow();
    }
}
