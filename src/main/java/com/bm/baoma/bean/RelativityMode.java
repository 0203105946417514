/*
 * Holds four strings, id, mode_name, mode_image and Sort, with getters, setters and a debug
 * toString. Values are stored unchecked and are null until set.
 */
package com.bm.baoma.bean;

public class RelativityMode {

    /**
     * Sort is capitalised, unlike the other fields. setSort assigns it without `this.`, which
     * works because the parameter is the lowercase name sort and does not shadow the field.
     */
    private String id, mode_name, mode_image, Sort;

    @Override
    public String toString() {
        return "RelativityMode{" +
                "id='" + id + '\'' +
                ", mode_name='" + mode_name + '\'' +
                ", mode_image='" + mode_image + '\'' +
                ", Sort='" + Sort + '\'' +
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

    public String getMode_image() {
        return mode_image;
    }

    public void setMode_image(String mode_image) {
        this.mode_image = mode_image;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }
}
