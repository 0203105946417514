/*
 * Response wrapper extending ResponseObj whose list field carries RelativityBsuper entries, null
 * until set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class RelatBsuperResponse extends ResponseObj {
    private List<RelativityBsuper> list;

    public List<RelativityBsuper> getList() {
        return list;
    }

    public void setList(List<RelativityBsuper> list) {
        this.list = list;
    }
}
