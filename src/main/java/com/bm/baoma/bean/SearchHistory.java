/*
 * One search history entry, holding only its keywords string.
 */
package com.bm.baoma.bean;

public class SearchHistory {
    private String keywords;

    public String getKeywords() {
        return keywords;
    }
}
