/*
 * Bus event holding an integer event type and an untyped data payload.
 */
package com.lantario.fine.eventbus.event;

public class JpushMessage {
    public int eventType;
    public Object data;

    public JpushMessage(int eventType, Object data) {

        this.eventType = eventType;
        this.data = data;
    }
}
