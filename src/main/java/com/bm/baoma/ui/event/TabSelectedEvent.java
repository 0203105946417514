/*
 * Event carrying the index of the selected tab as a public int.
 */
package com.bm.baoma.ui.event;

public class TabSelectedEvent {

    public TabSelectedEvent(int position) {
        this.position = position;
    }

    public int position;
}
