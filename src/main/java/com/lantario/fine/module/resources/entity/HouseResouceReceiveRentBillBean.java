/*
 * Carries one rent bill row: two money values, order and room identifiers, a tenant name, an int
 * pay_tag and a period's number, id, day, start and end, all reached through plain getters and
 * setters. Every field is a String or an int, both of which serialize, so an instance can be
 * written with Java object serialization as it stands.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

public class HouseResouceReceiveRentBillBean implements Serializable {

    /**
     * Money is kept as text, and comparing it as strings gives the wrong order:
     * "900".compareTo("1000") is positive. Parse to numbers before comparing or adding.
     */
    private String amount;
    private String have_pay;
    private String order_room_id;
    private String order_room_sn;
    private String order_storied_name;
    private String order_tenant_name;
    /**
     * The only int field. It starts at 0, so an object whose tag was never set reads the same as
     * one set to 0.
     */
    private int pay_tag;
    /**
     * The period times are Strings with no format enforced here, so their parsing and ordering
     * rules belong to whoever fills and reads them.
     */
    private String period_end_time;
    private String period_id;
    private String period_num;
    private String period_rent_day;
    private String period_start_time;

    public String getAmount() {
        return amount;
    }

    public String getHave_pay() {
        return have_pay;
    }

    public String getOrder_room_id() {
        return order_room_id;
    }

    public String getOrder_room_sn() {
        return order_room_sn;
    }

    public String getOrder_storied_name() {
        return order_storied_name;
    }

    public String getOrder_tenant_name() {
        return order_tenant_name;
    }

    public int getPay_tag() {
        return pay_tag;
    }

    public String getPeriod_end_time() {
        return period_end_time;
    }

    public String getPeriod_id() {
        return period_id;
    }

    public String getPeriod_num() {
        return period_num;
    }

    public String getPeriod_rent_day() {
        return period_rent_day;
    }

    public String getPeriod_start_time() {
        return period_start_time;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setHave_pay(String have_pay) {
        this.have_pay = have_pay;
    }

    public void setOrder_room_id(String order_room_id) {
        this.order_room_id = order_room_id;
    }

    public void setOrder_room_sn(String order_room_sn) {
        this.order_room_sn = order_room_sn;
    }

    public void setOrder_storied_name(String order_storied_name) {
        this.order_storied_name = order_storied_name;
    }

    public void setOrder_tenant_name(String order_tenant_name) {
        this.order_tenant_name = order_tenant_name;
    }

    public void setPay_tag(int pay_tag) {
        this.pay_tag = pay_tag;
    }

    public void setPeriod_end_time(String period_end_time) {
        this.period_end_time = period_end_time;
    }

    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }

    public void setPeriod_num(String period_num) {
        this.period_num = period_num;
    }

    public void setPeriod_rent_day(String period_rent_day) {
        this.period_rent_day = period_rent_day;
    }

    public void setPeriod_start_time(String period_start_time) {
        this.period_start_time = period_start_time;
    }
}
