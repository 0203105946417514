/*
 * Read-only holder of eight string fields, from id through r_content, including r_time and
 * r_required. Each field is a String, so a time or flag value arrives as text and any caller that
 * needs a number or boolean must parse it.
 */
package com.bm.baoma.bean;

public class RelativityPrenatal {
    private String id, r_mainTitle, r_title, r_label, r_desc, r_time, r_required, r_content;

    public String getId() {
        return id;
    }

    public String getR_mainTitle() {
        return r_mainTitle;
    }

    public String getR_title() {
        return r_title;
    }

    public String getR_label() {
        return r_label;
    }

    public String getR_desc() {
        return r_desc;
    }

    public String getR_time() {
        return r_time;
    }

    public String getR_required() {
        return r_required;
    }

    public String getR_content() {
        return r_content;
    }
}
