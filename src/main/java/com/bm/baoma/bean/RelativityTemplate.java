/*
 * Holds six strings, label_id, label_name, relativity_id, relativity_name, is_checked and mode_id,
 * with a getter and setter for each and a toString that prints all six quoted. The class only
 * stores values and never reads or combines them itself.
 */
package com.bm.baoma.bean;

public class RelativityTemplate {
    /**
     * is_checked is a String, not a boolean, so code testing it must compare text and allow for
     * null. Setters accept any value, null included, without validation.
     */
    private String label_id, label_name, relativity_name, relativity_id, is_checked, mode_id;

    @Override
    public String toString() {
        return "RelativityTemplate{" +
                "label_id='" + label_id + '\'' +
                ", label_name='" + label_name + '\'' +
                ", relativity_name='" + relativity_name + '\'' +
                ", relativity_id='" + relativity_id + '\'' +
                ", is_checked='" + is_checked + '\'' +
                ", mode_id='" + mode_id + '\'' +
                '}';
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getRelativity_name() {
        return relativity_name;
    }

    public void setRelativity_name(String relativity_name) {
        this.relativity_name = relativity_name;
    }

    public String getRelativity_id() {
        return relativity_id;
    }

    public void setRelativity_id(String relativity_id) {
        this.relativity_id = relativity_id;
    }

    public String getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
    }

    public String getMode_id() {
        return mode_id;
    }

    public void setMode_id(String mode_id) {
        this.mode_id = mode_id;
    }
}
