/*
 * Holds one sub-category's id and display name, which KnowGridAdapter shows.
 */
package com.bm.baoma.bean;

public class ChildrenList {
    private String id, mode_name;

    public String getId() {
        return id;
    }

    public String getMode_name() {
        return mode_name;
    }
}
