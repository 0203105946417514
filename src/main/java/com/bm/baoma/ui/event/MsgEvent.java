/*
 * Marker event class with no fields, so only its type carries meaning.
 */
package com.bm.baoma.ui.event;

public class MsgEvent {
}
