/*
 * Holds six int toll_ values, each 0 until set, in a Serializable bean so instances can pass
 * through Java object serialization. No serialVersionUID is declared, so the computed one changes
 * when the fields change, and older serialized forms then stop deserializing. An int cannot be
 * null, so an unset toll reads as 0.
 */
package com.lantario.fine.db.entity;

import java.io.Serializable;

public class RoomTollBean implements Serializable {

    private int toll_ac;
    private int toll_health;
    private int toll_network;
    private int toll_parking;
    private int toll_property;
    private int toll_tv;

    public int getToll_ac() {
        return toll_ac;
    }

    public int getToll_health() {
        return toll_health;
    }

    public int getToll_network() {
        return toll_network;
    }

    public int getToll_parking() {
        return toll_parking;
    }

    public int getToll_property() {
        return toll_property;
    }

    public int getToll_tv() {
        return toll_tv;
    }

    public void setToll_ac(int toll_ac) {
        this.toll_ac = toll_ac;
    }

    public void setToll_health(int toll_health) {
        this.toll_health = toll_health;
    }

    public void setToll_network(int toll_network) {
        this.toll_network = toll_network;
    }

    public void setToll_parking(int toll_parking) {
        this.toll_parking = toll_parking;
    }

    public void setToll_property(int toll_property) {
        this.toll_property = toll_property;
    }

    public void setToll_tv(int toll_tv) {
        this.toll_tv = toll_tv;
    }
}
