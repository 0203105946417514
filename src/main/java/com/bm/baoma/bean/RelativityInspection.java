/*
 * Read-only holder of four strings, r_title, r_label, r_desc and r_content, each with a getter and
 * no setter.
 */
package com.bm.baoma.bean;

public class RelativityInspection {
    private String r_title, r_label, r_desc, r_content;

    public String getR_title() {
        return r_title;
    }

    public String getR_label() {
        return r_label;
    }

    public String getR_desc() {
        return r_desc;
    }

    public String getR_content() {
        return r_content;
    }
}
