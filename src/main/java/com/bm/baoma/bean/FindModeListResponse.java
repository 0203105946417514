/*
 * Holds a list of FindMode groups with an accessor pair and a debug toString. Unlike the other
 * list wrappers here, it does not extend ResponseObj, so the list is all it carries.
 */
package com.bm.baoma.bean;

import java.util.List;

public class FindModeListResponse {

    private List<FindMode> list;

    public List<FindMode> getList() {
        return list;
    }

    public void setList(List<FindMode> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FindModeListResponse{" +
                "list=" + list +
                '}';
    }
}
