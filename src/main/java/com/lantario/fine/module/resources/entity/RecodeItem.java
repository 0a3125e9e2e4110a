/*
 * Holds one payment record of four text values (way, time, money and serial number) behind plain
 * accessors. Unlike most beans in this package, it does not implement Serializable.
 */
package com.lantario.fine.module.resources.entity;

/**
 * @Description: 账单收款流水
 */
public class RecodeItem {

    private String water_pay_way; //支付方式
    private String water_pay_time; //支付时间
    /**
     * Money is text, so summing several records means parsing each one: "50" + "20" as strings
     * gives "5020", not 70.
     */
    private String water_money;//支付金额
    private String water_sn;//支付流水号

    public String getWater_money() {
        return water_money;
    }

    public String getWater_pay_time() {
        return water_pay_time;
    }

    public String getWater_pay_way() {
        return water_pay_way;
    }

    public String getWater_sn() {
        return water_sn;
    }

    public void setWater_money(String water_money) {
        this.water_money = water_money;
    }

    public void setWater_pay_time(String water_pay_time) {
        this.water_pay_time = water_pay_time;
    }

    public void setWater_pay_way(String water_pay_way) {
        this.water_pay_way = water_pay_way;
    }

    public void setWater_sn(String water_sn) {
        this.water_sn = water_sn;
    }
}
