/*
 * Holds ten int toll_ values behind plain getters and setters, with no checks and no total. Each
 * starts at 0, so an unset value and a value of 0 look the same. Because every field is an int,
 * the object serializes with no further requirements.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

/**
 * Description: 房屋费用信息
 */
public class RoomTollBean implements Serializable {

    /**
     * Each value is an int with no range check. Adding several of them in int arithmetic wraps
     * past 2147483647 to a negative number, so a caller summing them should widen to long.
     */
    private int toll_ac;
    private int toll_gas;
    private int toll_health;
    private int toll_heating;
    private int toll_network;
    private int toll_parking;
    private int toll_powerrate;
    private int toll_property;
    private int toll_tv;
    private int toll_waterrate;

    public int getToll_ac() {
        return toll_ac;
    }

    public int getToll_gas() {
        return toll_gas;
    }

    public int getToll_health() {
        return toll_health;
    }

    public int getToll_heating() {
        return toll_heating;
    }

    public int getToll_network() {
        return toll_network;
    }

    public int getToll_parking() {
        return toll_parking;
    }

    public int getToll_powerrate() {
        return toll_powerrate;
    }

    public int getToll_property() {
        return toll_property;
    }

    public int getToll_tv() {
        return toll_tv;
    }

    public int getToll_waterrate() {
        return toll_waterrate;
    }

    public void setToll_ac(int toll_ac) {
        this.toll_ac = toll_ac;
    }

    public void setToll_gas(int toll_gas) {
        this.toll_gas = toll_gas;
    }

    public void setToll_health(int toll_health) {
        this.toll_health = toll_health;
    }

    public void setToll_heating(int toll_heating) {
        this.toll_heating = toll_heating;
    }

    public void setToll_network(int toll_network) {
        this.toll_network = toll_network;
    }

    public void setToll_parking(int toll_parking) {
        this.toll_parking = toll_parking;
    }

    public void setToll_powerrate(int toll_powerrate) {
        this.toll_powerrate = toll_powerrate;
    }

    public void setToll_property(int toll_property) {
        this.toll_property = toll_property;
    }

    public void setToll_tv(int toll_tv) {
        this.toll_tv = toll_tv;
    }

    public void setToll_waterrate(int toll_waterrate) {
        this.toll_waterrate = toll_waterrate;
    }
}
