/*
 * Response wrapper extending ResponseObj whose list field carries RelativityArticle entries, null
 * until set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class RelativiArtResponse extends ResponseObj {
    private List<RelativityArticle> list;

    public List<RelativityArticle> getList() {
        return list;
    }

    public void setList(List<RelativityArticle> list) {
        this.list = list;
    }
}
