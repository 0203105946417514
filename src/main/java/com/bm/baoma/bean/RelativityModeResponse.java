/*
 * Response wrapper extending ResponseObj whose list field carries RelativityMode entries, null
 * until set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class RelativityModeResponse extends ResponseObj {

    private List<RelativityMode> list;

    public List<RelativityMode> getList() {
        return list;
    }

    public void setList(List<RelativityMode> list) {
        this.list = list;
    }
}
