/*
 * Read-only holder of four strings, r_title, r_desc, r_image and r_content, each with a getter and
 * no setter.
 */
package com.bm.baoma.bean;

public class RelativityArticle {
    private String r_title, r_desc, r_image, r_content;

    public String getR_title() {
        return r_title;
    }

    public String getR_desc() {
        return r_desc;
    }

    public String getR_image() {
        return r_image;
    }

    public String getR_content() {
        return r_content;
    }
}
