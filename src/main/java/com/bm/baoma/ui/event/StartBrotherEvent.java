/*
 * Event holding the SupportFragment to start, stored as passed in a public field.
 */
package com.bm.baoma.ui.event;

import me.yokeyword.fragmentation.SupportFragment;

public class StartBrotherEvent {

    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }

}
