/*
 * Callback pair that ServiceHelper.postUrl invokes with either an exception or the response body
 * string.
 */
package com.bm.baoma.listener;

public interface UrlCallBack {
    void onError(Exception e);

    void onResponse(String response);
}
