/*
 * Event holding the SupportFragment to start for a result, stored as passed in a public field.
 */
package com.bm.baoma.ui.event;

import me.yokeyword.fragmentation.SupportFragment;

public class StartForResultEvent {

    public SupportFragment targetFragment;

    public StartForResultEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }

}
