/*
 * Holds one entry of twelve String fields together with a list of RelativityTemplate records, each
 * with a getter and setter. The strings are id, parent_id and parent_name, mode_id and mode_name,
 * r_title, r_image, r_desc and r_content, and r_label, label_image and label_name.
 * RelativityTemplate also carries mode_id and label fields, but this class neither links nor
 * compares them with its own. Any relation between the two must be worked out by callers comparing
 * the strings. Nothing here validates input, so every field, the list included, is null until set.
 */
package com.bm.baoma.bean;

import java.util.List;

public class RelativityEat {
    private String id, parent_id, parent_name, mode_id, mode_name,r_title, r_image, r_desc;
    private String r_label, label_image, label_name,r_content;

    /**
     * setTemplateList keeps the caller's list without copying it, so edits to that list are
     * visible through getTemplateList.
     */
    private List<RelativityTemplate> templateList;

    public List<RelativityTemplate> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<RelativityTemplate> templateList) {
        this.templateList = templateList;
    }

    /**
     * Prints the twelve string fields, each quoted. templateList is not part of this text.
     */
    @Override
    public String toString() {
        return "RelativityEat{" +
                "id='" + id + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", parent_name='" + parent_name + '\'' +
                ", mode_id='" + mode_id + '\'' +
                ", mode_name='" + mode_name + '\'' +
                ", r_title='" + r_title + '\'' +
                ", r_image='" + r_image + '\'' +
                ", r_desc='" + r_desc + '\'' +
                ", r_label='" + r_label + '\'' +
                ", label_image='" + label_image + '\'' +
                ", label_name='" + label_name + '\'' +
                ", r_content='" + r_content + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getMode_id() {
        return mode_id;
    }

    public void setMode_id(String mode_id) {
        this.mode_id = mode_id;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public String getR_title() {
        return r_title;
    }

    public void setR_title(String r_title) {
        this.r_title = r_title;
    }

    public String getR_image() {
        return r_image;
    }

    public void setR_image(String r_image) {
        this.r_image = r_image;
    }

    public String getR_desc() {
        return r_desc;
    }

    public void setR_desc(String r_desc) {
        this.r_desc = r_desc;
    }

    public String getR_label() {
        return r_label;
    }

    public void setR_label(String r_label) {
        this.r_label = r_label;
    }

    public String getLabel_image() {
        return label_image;
    }

    public void setLabel_image(String label_image) {
        this.label_image = label_image;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getR_content() {
        return r_content;
    }

    public void setR_content(String r_content) {
        this.r_content = r_content;
    }
}
