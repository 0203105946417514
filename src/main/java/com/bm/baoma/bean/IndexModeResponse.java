/*
 * Response wrapper extending ResponseObj whose list field carries the IndexMode entries of a
 * reply, null until set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class IndexModeResponse extends ResponseObj {

    private List<IndexMode> list;

    public List<IndexMode> getList() {
        return list;
    }

    public void setList(List<IndexMode> list) {
        this.list = list;
    }
}
