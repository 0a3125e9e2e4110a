/*
 * Bus event pairing an integer event type with an untyped data payload.
 */
package com.lantario.fine.eventbus.event;

public class ApplySuccessMessage {
    public int eventType;
    public Object data;

    public ApplySuccessMessage(int eventType, Object data) {

        this.eventType = eventType;
        this.data = data;
    }
}
