/*
 * Broadcast receiver that reads the "download_apk_url" extra from the incoming intent and passes
 * it to CommUtil.downloadApk with a false flag; an IOException from the call is only printed.
 */
package com.bm.baoma.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bm.baoma.utils.CommUtil;

import java.io.IOException;

public class DownLoadApkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("download_apk_url");
        try {
            CommUtil.downloadApk(context, url, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
