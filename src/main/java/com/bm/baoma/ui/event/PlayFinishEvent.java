/*
 * Event carrying either a finish flag or a position; each constructor sets one field and leaves
 * the other at its default (false or 0).
 */
package com.bm.baoma.ui.event;

public class PlayFinishEvent {

    public boolean isFinish;

    public PlayFinishEvent(boolean  isFinish){
        this.isFinish=isFinish;
    }

    public PlayFinishEvent(int postion){
        this.postion=postion;
    }

    public int postion;

}
