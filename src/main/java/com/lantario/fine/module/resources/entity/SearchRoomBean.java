/*
 * Holds room_sn and room_id as Strings behind plain accessors, both null until set. There is no
 * equals or hashCode, so two beans with equal ids still compare as different objects.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

public class SearchRoomBean implements Serializable {
    private String room_sn;
    private String room_id;

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_sn() {
        return room_sn;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_sn(String room_sn) {
        this.room_sn = room_sn;
    }
}
