/*
 * Holds only the r_title and r_content strings, each read through a getter.
 */
package com.bm.baoma.bean;

public class RelativityBsuper {
    private String r_title, r_content;

    public String getR_title() {
        return r_title;
    }

    public String getR_content() {
        return r_content;
    }
}
