/*
 * One saved item: its c_id, title_name and art_pic strings, exposed read-only.
 */
package com.bm.baoma.bean;

public class MyCollection {
    private String c_id, title_name, art_pic;

    public String getC_id() {
        return c_id;
    }

    public String getTitle_name() {
        return title_name;
    }

    public String getArt_pic() {
        return art_pic;
    }
}
