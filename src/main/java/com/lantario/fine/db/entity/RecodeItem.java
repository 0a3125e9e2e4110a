/*
 * Stores four Strings about one payment record (water_pay_time, water_sn, water_pay_way and
 * water_money) exactly as set. No field is validated or converted, so whoever reads it must parse
 * water_money and handle water_pay_time as a date, and any unset field reads back as null.
 */
package com.lantario.fine.db.entity;

public class RecodeItem {

    private String water_pay_time;
    private String water_sn;
    private String water_pay_way;
    private String water_money;

    public String getWater_pay_time() {
        return water_pay_time;
    }

    public String getWater_sn() {
        return water_sn;
    }

    public String getWater_pay_way() {
        return water_pay_way;
    }

    public String getWater_money() {
        return water_money;
    }

    public void setWater_pay_time(String water_pay_time) {
        this.water_pay_time = water_pay_time;
    }

    public void setWater_sn(String water_sn) {
        this.water_sn = water_sn;
    }

    public void setWater_pay_way(String water_pay_way) {
        this.water_pay_way = water_pay_way;
    }

    public void setWater_money(String water_money) {
        this.water_money = water_money;
    }
}
