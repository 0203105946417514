/*
 * Gives fragments a loading dialog: showDialog opens a progress dialog that outside touches cannot
 * cancel, and closeDialog dismisses it.
 */
package com.bm.baoma.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {
    private ProgressDialog dialog;

    public void showDialog(Context context) {
        dialog = ProgressDialog.show(context, null, "加载中...");
        dialog.setCanceledOnTouchOutside(false);
    }

    public void closeDialog() {
        // Does nothing if showDialog was never called or the dialog is no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
