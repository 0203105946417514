/*
 * Describes an entry with its own id, mode_name and sort, the parent_id and parent_name fields, a
 * second_mode_id and second_mode_name, and a childrenList of ChildrenList entries, each with a
 * getter and setter. All values are plain Strings, including sort, so sorting on it as text puts
 * "10" before "9". Parse it to a number when numeric order is needed. toString prints every field,
 * with the child list shown through each ChildrenList's own toString.
 */
package com.bm.baoma.bean;

import java.util.List;

public class KnowledgeMode {

    private String id, mode_name, parent_id, parent_name, second_mode_id, second_mode_name, sort;
    /**
     * The setter stores the list reference as is and the getter returns it. It is null until set.
     */
    private List<ChildrenList> childrenList;

    public List<ChildrenList> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<ChildrenList> childrenList) {
        this.childrenList = childrenList;
    }

    public String getSecond_mode_name() {
        return second_mode_name;
    }

    public void setSecond_mode_name(String second_mode_name) {
        this.second_mode_name = second_mode_name;
    }

    public String getSecond_mode_id() {
        return second_mode_id;
    }

    public void setSecond_mode_id(String second_mode_id) {
        this.second_mode_id = second_mode_id;
    }

    @Override
    public String toString() {
        return "KnowledgeMode{" +
                "id='" + id + '\'' +
                ", mode_name='" + mode_name + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", parent_name='" + parent_name + '\'' +
                ", second_mode_id='" + second_mode_id + '\'' +
                ", second_mode_name='" + second_mode_name + '\'' +
                ", sort='" + sort + '\'' +
                ", childrenList=" + childrenList +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
