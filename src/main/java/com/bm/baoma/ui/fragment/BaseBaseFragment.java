/*
 * Base fragment that finishes the host activity only when back is pressed twice within two
 * seconds; a single press shows a hint toast.
 */
package com.bm.baoma.ui.fragment;

import android.widget.Toast;

import com.bm.baoma.R;
import com.bm.baoma.ui.view.TwoButtonDialog;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseBaseFragment extends SupportFragment {
    private boolean isShow;
    /**
     * A start of 0 puts the first press outside the window. A second press 1500 ms later finishes
     * the activity; one at 2500 ms toasts again.
     */
    private long TOUCH_TIME = 0;
    private static final long WAIT_TIME = 2000L;
    private TwoButtonDialog outDialog;

    @Override
    public boolean onBackPressedSupport() {
        // 连续点击两次，退出
        if ((System.currentTimeMillis() - TOUCH_TIME) < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes every back press.
        return true;
    }
}
