/*
 * Event wrapping one type string, stored as passed without any null check.
 */
package com.bm.baoma.ui.event;

public class TypeEvent {
    public TypeEvent(String type ){
        this.type=type;
    }
    public String type;
}
