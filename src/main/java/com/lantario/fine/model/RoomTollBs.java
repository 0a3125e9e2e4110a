/*
 * Serializable record mapped by the database library's Table annotation to RoomTollBs, holding an
 * id and six int toll_ fields, each with a plain getter and setter. Because they are primitive
 * ints, unset tolls read as 0, so a stored 0 cannot be told apart from a value that was never set.
 */
package com.lantario.fine.model;

import com.example.hgy.dblibrary.Table;

import java.io.Serializable;

@Table(name = "RoomTollBs")
public class RoomTollBs implements Serializable {
    private int id;
    /**
     * Every toll_ field holds a whole number, so a fractional amount cannot be stored in it.
     */
    private int toll_ac;
    private int toll_health;
    private int toll_network;
    private int toll_parking;
    private int toll_property;
    private int toll_tv;

    public int getId() {
        return this.id;
    }

    public int getToll_ac() {
        return this.toll_ac;
    }

    public int getToll_health() {
        return this.toll_health;
    }

    public int getToll_network() {
        return this.toll_network;
    }

    public int getToll_parking() {
        return this.toll_parking;
    }

    public int getToll_property() {
        return this.toll_property;
    }

    public int getToll_tv() {
        return this.toll_tv;
    }

    public void setId(int id) {
        this.id = id;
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
