/*
 * Response wrapper extending ResponseObj whose list field carries the FindInfo items of a reply,
 * null until set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class FindInfoResponse extends ResponseObj {

    private List<FindInfo> list;

    public List<FindInfo> getList() {
        return list;
    }

    public void setList(List<FindInfo> list) {
        this.list = list;
    }
}
