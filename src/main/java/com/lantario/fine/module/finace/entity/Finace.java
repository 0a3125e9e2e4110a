/*
 * Holds one finance record as seven strings: creation time, amount, item name, tenant, building,
 * room and pay type. Each field has a getter and a setter that pass values through unchanged, with
 * no parsing or null checks.
 */
package com.lantario.fine.module.finace.entity;

public class Finace {

    /**
     * The fields are package-private, so classes in this package can read or write them without
     * the accessors.
     */
    String water_create_time;
    String item_amount;
    String item_name;
    String order_tenant_name;
    String order_storied_name;
    String order_room_sn;
    String water_pay_type;


    public String getItem_amount() {
        return item_amount;
    }

    public String getItem_name() {
        return item_name;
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

    public String getWater_create_time() {
        return water_create_time;
    }

    public String getWater_pay_type() {
        return water_pay_type;
    }
    /**
     * Each setter stores its argument as given, and a null simply clears the field.
     */
    public void setItem_amount(String item_amount) {
        this.item_amount = item_amount;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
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

    public void setWater_create_time(String water_create_time) {
        this.water_create_time = water_create_time;
    }

    public void setWater_pay_type(String water_pay_type) {
        this.water_pay_type = water_pay_type;
    }
}
