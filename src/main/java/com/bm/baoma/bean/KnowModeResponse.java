/*
 * Response wrapper extending ResponseObj whose list holds KnowledgeMode entries. getList returns
 * the stored list itself, or null if none was set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class KnowModeResponse extends ResponseObj {
    private List<KnowledgeMode> list;

    public List<KnowledgeMode> getList() {
        return list;
    }

    public void setList(List<KnowledgeMode> list) {
        this.list = list;
    }
}
