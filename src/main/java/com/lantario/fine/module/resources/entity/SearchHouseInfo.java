/*
 * Holds three String values (room_id, room_sn and storied_name) with plain getters and setters and
 * no checks. All three are null until set.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

public class SearchHouseInfo implements Serializable {

    /**
     * SearchRoomBean has the same room_id and room_sn names, yet the two classes share no type, so
     * one cannot be passed where the other is expected.
     */
    private String room_id;
    private String room_sn;
    private String storied_name;

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_sn() {
        return room_sn;
    }

    public String getStoried_name() {
        return storied_name;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_sn(String room_sn) {
        this.room_sn = room_sn;
    }

    public void setStoried_name(String storied_name) {
        this.storied_name = storied_name;
    }
}
