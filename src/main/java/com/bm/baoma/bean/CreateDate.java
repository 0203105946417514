package com.bm.baoma.bean;

/**
 * A date as the server sends it, an object whose time is epoch milliseconds.
 */
public class CreateDate {
    private Long time;

    public Long getTime() {
        return time;
    }
}
