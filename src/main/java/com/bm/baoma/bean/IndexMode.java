/*
 * Holds a category's id, display name and its FindMode album list; ClassGridAdapter shows the
 * name.
 */
package com.bm.baoma.bean;

import java.util.List;

public class IndexMode {
    private String id, mode_name;
    private List<FindMode> albumList;

    public String getId() {
        return id;
    }

    public String getMode_name() {
        return mode_name;
    }

    public List<FindMode> getAlbumList() {
        return albumList;
    }
}
