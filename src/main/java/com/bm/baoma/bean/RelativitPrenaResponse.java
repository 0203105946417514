/*
 * Response wrapper extending ResponseObj whose list field carries RelativityPrenatal entries, null
 * until set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class RelativitPrenaResponse extends ResponseObj {
    private List<RelativityPrenatal> list;

    public List<RelativityPrenatal> getList() {
        return list;
    }

    public void setList(List<RelativityPrenatal> list) {
        this.list = list;
    }
}
