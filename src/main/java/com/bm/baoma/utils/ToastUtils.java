/*
 * Shows short custom-layout toasts near the bottom of the screen. It keeps at most one on screen
 * by cancelling the previous toast, held in a shared static field, before showing the next.
 */
package com.bm.baoma.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.baoma.App;
import com.bm.baoma.R;

public class ToastUtils {
    /**
     * The last toast shown. Both toast and cancleToast use it, and it stays null until the first
     * call.
     */
    private static Toast mToast = null;

    public static void toast(Context mContext, String message) {
        // Inflates a fresh view from the toast layout on every call, so each Toast gets its own
        // view built on the application context.
        LayoutInflater inflate = LayoutInflater.from(App.sContext);
        View view = inflate.inflate(R.layout.toast, null);
        TextView tvToastTips = (TextView) view.findViewById(R.id.tv_toast);

        // Cancelling first makes a new message replace the old one instead of waiting behind it.
        if (mToast != null) {
            mToast.cancel();
        }
        tvToastTips.setText(message);
        mToast = new Toast(App.sContext);
        // The toast is centred horizontally and raised 40 pixels above the bottom edge.
        mToast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, 40); //设置其位置
        mToast.setDuration(Toast.LENGTH_SHORT);   //设置显示时间的长短
        mToast.setView(view);
        mToast.show();
    }

    public static void cancleToast(){
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
