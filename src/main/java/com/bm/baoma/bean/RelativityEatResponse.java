/*
 * Response wrapper extending ResponseObj whose list field carries RelativityEat entries, null
 * until set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class RelativityEatResponse extends ResponseObj{
    private List<RelativityEat> list;

    public List<RelativityEat> getList() {
        return list;
    }

    public void setList(List<RelativityEat> list) {
        this.list = list;
    }
}
