/*
 * Bus message holding an event type plus either a name or a data object; each constructor leaves
 * the other field null.
 */
package com.lantario.fine.eventbus;

public class Message {
    public String name;
    public int eventType;
    public Object data;

    public Message(int eventType, String name) {

        this.name = name;
        this.eventType = eventType;
    }

    public Message(int eventType, Object data) {

        this.data = data;
        this.eventType = eventType;
    }
}
