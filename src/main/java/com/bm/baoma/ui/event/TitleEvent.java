/*
 * Event with no fields and an empty constructor; only its type carries meaning.
 */
package com.bm.baoma.ui.event;

public class TitleEvent {
    public TitleEvent( ){
    }
}
