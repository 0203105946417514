/*
 * A server reply whose added field is a list of MyCollection entries.
 */
package com.bm.baoma.bean;

import java.util.List;

public class MyCollectionResponse extends ResponseObj {
    private List<MyCollection> list;

    public List<MyCollection> getList() {
        return list;
    }
}
