/*
 * Response wrapper extending ResponseObj whose list holds FindModeObj groups. Its toString prints
 * that list using each element's toString, which shows modeData, id and mode_name.
 */
package com.bm.baoma.bean;

import java.util.List;

public class FindModeObjList extends ResponseObj {

    private List<FindModeObj> list;

    public List<FindModeObj> getList() {
        return list;
    }

    public void setList(List<FindModeObj> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FindModeObjList{" +
                "list=" + list +
                '}';
    }
}
