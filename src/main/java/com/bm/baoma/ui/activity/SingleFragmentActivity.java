/*
 * Builds its only root fragment from the launching Intent, taking the class name from the
 * KEY_FRAGMENT extra and the arguments from the KEY_BUNDLE extra.
 */
package com.bm.baoma.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bm.baoma.R;
import com.bm.baoma.utils.ExtraKeyConstant;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class SingleFragmentActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            // The named class must extend SupportFragment or the cast throws ClassCastException;
            // Fragment.instantiate fails if the class cannot be found or instantiated.
            loadRootFragment(R.id.fl_container_activity, (SupportFragment) Fragment.instantiate(this,
                    getIntent().getStringExtra(ExtraKeyConstant.KEY_FRAGMENT),
                    getIntent().getBundleExtra(ExtraKeyConstant.KEY_BUNDLE)));
        }
    }
}
