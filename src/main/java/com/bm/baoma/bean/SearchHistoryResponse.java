/*
 * A server reply that adds the list of SearchHistory entries.
 */
package com.bm.baoma.bean;

import java.util.List;

public class SearchHistoryResponse extends ResponseObj {
    private List<SearchHistory> list;

    public List<SearchHistory> getList() {
        return list;
    }
}
