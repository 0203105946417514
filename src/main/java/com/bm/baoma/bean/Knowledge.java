/*
 * Plain holder for one entry made of String fields, among them id, k_name, k_content, k_image, the
 * km_ and parent id and name fields, and values such as pageviews, trample, collLength and isColl,
 * each with a getter and setter. Every value, including count-like ones such as pageviews, is
 * stored as a String exactly as set. Code that compares or adds them must parse them first and
 * handle null. Unlike FindInfo and FindMode, it does not implement Parcelable, so it cannot be
 * written into a Parcel as one.
 */
package com.bm.baoma.bean;

public class Knowledge {
    /**
     * Setters store whatever they receive without checks, and no field has a default other than
     * null.
     */
    private String id, k_name, k_content, k_image, trample,collLength;
    private String parent_name, km_id, km_name, km_parent_id, km_parent_name,pageviews,isColl;

    public String getTrample() {
        return trample;
    }

    public void setTrample(String trample) {
        this.trample = trample;
    }

    public String getCollLength() {
        return collLength;
    }

    public void setCollLength(String collLength) {
        this.collLength = collLength;
    }

    public String getIsColl() {
        return isColl;
    }

    public void setIsColl(String isColl) {
        this.isColl = isColl;
    }

    public String getPageviews() {
        return pageviews;
    }

    public void setPageviews(String pageviews) {
        this.pageviews = pageviews;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getK_name() {
        return k_name;
    }

    public String getK_image() {
        return k_image;
    }

    public void setK_image(String k_image) {
        this.k_image = k_image;
    }

    public void setK_name(String k_name) {
        this.k_name = k_name;
    }

    public String getK_content() {
        return k_content;
    }

    public void setK_content(String k_content) {
        this.k_content = k_content;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getKm_id() {
        return km_id;
    }

    public void setKm_id(String km_id) {
        this.km_id = km_id;
    }

    public String getKm_name() {
        return km_name;
    }

    public void setKm_name(String km_name) {
        this.km_name = km_name;
    }

    public String getKm_parent_id() {
        return km_parent_id;
    }

    public void setKm_parent_id(String km_parent_id) {
        this.km_parent_id = km_parent_id;
    }

    public String getKm_parent_name() {
        return km_parent_name;
    }

    public void setKm_parent_name(String km_parent_name) {
        this.km_parent_name = km_parent_name;
    }

    /**
     * Prints id, k_name, k_content, k_image, parent_name and the four km_ fields, each quoted. The
     * remaining fields are not part of this text.
     */
    @Override
    public String toString() {
        return "Knowledge{" +
                "id='" + id + '\'' +
                ", k_name='" + k_name + '\'' +
                ", k_content='" + k_content + '\'' +
                ", k_image='" + k_image + '\'' +
                ", parent_name='" + parent_name + '\'' +
                ", km_id='" + km_id + '\'' +
                ", km_name='" + km_name + '\'' +
                ", km_parent_id='" + km_parent_id + '\'' +
                ", km_parent_name='" + km_parent_name + '\'' +
                '}';
    }
}
