/*
 * Serializable record with an id, the int roomFit and the String roomPeizhi, mapped by the
 * database library's Table annotation to MoreInfos; the accessors only store and return values.
 */
package com.lantario.fine.model;

import com.example.hgy.dblibrary.Table;

import java.io.Serializable;

@Table(name = "MoreInfos")
public class MoreInfos
        implements Serializable {
    private int id;

    private int roomFit;

    private String roomPeizhi;

    public int getId() {
        return this.id;
    }

    public int getRoomFit() {
        return this.roomFit;
    }

    public String getRoomPeizhi() {
        return this.roomPeizhi;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoomFit(int roomFit) {
        this.roomFit = roomFit;
    }

    public void setRoomPeizhi(String roomPeizhi) {
        this.roomPeizhi = roomPeizhi;
    }
}
