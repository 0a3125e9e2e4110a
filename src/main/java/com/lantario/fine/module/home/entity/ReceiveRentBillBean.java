/*
 * Serializable flat record of one billed period for a room, holding amounts, room and tenant
 * fields, period times and counters, all as strings. It has only plain getters and setters, so
 * callers must do any parsing of numbers or dates themselves.
 */
package com.lantario.fine.module.home.entity;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the stream version is derived from the
 * class layout; adding, removing or retyping a field makes earlier serialized instances
 * unreadable. Every field is a String, which serialization handles without extra work.
 */
public class ReceiveRentBillBean implements Serializable {
    /**
     * Amount is text, so summing bills needs a parse, for example "12.50" through new BigDecimal,
     * and an empty value would throw.
     */
    private String amount;
    private String have_pay;
    private String order_room_id;
    private String order_room_sn;
    private String order_storied_name;
    private String order_tenant_name;
    /**
     * Start and end times are independent strings, and no code here keeps the end after the start.
     */
    private String period_end_time;
    private String period_id;
    private String period_num;
    private String period_rent_day;
    private String period_start_time;
    private String the_day;

    public String getAmount() {
        return this.amount;
    }

    public String getHave_pay() {
        return this.have_pay;
    }

    public String getOrder_room_id() {
        return this.order_room_id;
    }

    public String getOrder_room_sn() {
        return this.order_room_sn;
    }

    public String getOrder_storied_name() {
        return this.order_storied_name;
    }

    public String getOrder_tenant_name() {
        return this.order_tenant_name;
    }

    public String getPeriod_end_time() {
        return this.period_end_time;
    }

    public String getPeriod_id() {
        return this.period_id;
    }

    public String getPeriod_num() {
        return this.period_num;
    }

    public String getPeriod_rent_day() {
        return this.period_rent_day;
    }

    public String getPeriod_start_time() {
        return this.period_start_time;
    }

    public String getThe_day() {
        return this.the_day;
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

    public void setThe_day(String the_day) {
        this.the_day = the_day;
    }
}
