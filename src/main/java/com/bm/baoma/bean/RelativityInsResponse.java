/*
 * Response wrapper extending ResponseObj whose list field carries RelativityInspection entries of
 * a reply, null until set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class RelativityInsResponse extends ResponseObj {
    private List<RelativityInspection> list;

    public List<RelativityInspection> getList() {
        return list;
    }

    public void setList(List<RelativityInspection> list) {
        this.list = list;
    }
}
