/*
 * Response wrapper extending ResponseObj whose list field carries the IndexImage entries of a
 * reply, null until set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class IndexImageResponse extends ResponseObj {

    private List<IndexImage> list;

    public List<IndexImage> getList() {
        return list;
    }

    public void setList(List<IndexImage> list) {
        this.list = list;
    }
}
