/*
 * Callback for an upload: an error, progress reports with total and id, and the final response
 * string.
 */
package com.bm.baoma.listener;

public interface UpLoadingCallBack {
    void onError(Exception e);

    void inProgress(float progress, long total, int id);

    void onResponse(String response);
}
