package com.bm.baoma.bean;

/**
 * Fields every server reply carries; resultCode "0" means success, resultDesc says why not.
 */
public class ResponseObj {
    private String resultCode, resultDesc;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
