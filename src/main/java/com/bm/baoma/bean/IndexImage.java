/*
 * Wraps one image URL, set only through the constructor and read back.
 */
package com.bm.baoma.bean;

public class IndexImage {
    private String image_url;

    public IndexImage(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
