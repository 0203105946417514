/*
 * A server reply that adds a list of Knowledge items.
 */
package com.bm.baoma.bean;

import java.util.List;

public class KnowledgeResponse extends ResponseObj {
    private List<Knowledge> list;

    public List<Knowledge> getList() {
        return list;
    }
}
