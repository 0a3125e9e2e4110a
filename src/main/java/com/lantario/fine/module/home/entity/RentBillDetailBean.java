/*
 * Serializable line item of a bill, holding a name, id, type, status, edit flag, charge settings,
 * a price, start and end numbers, an actual number and the item amount, every one a String. It has
 * plain accessors only and computes nothing, so whoever fills it must keep the numbers, price and
 * amount consistent.
 */
package com.lantario.fine.module.home.entity;

import java.io.Serializable;

/**
 * Without a serialVersionUID, the stream version comes from the class layout, so field changes
 * break older serialized copies.
 */
public class RentBillDetailBean implements Serializable {
    /**
     * Numeric-looking values such as this, start_num, end_num, price and item_amount are text, so
     * arithmetic needs a parse, for example new BigDecimal("3") for a value of "3", and an empty
     * string throws NumberFormatException.
     */
    private String actual_num;
    private String charge_type;
    private String charge_unit;
    private String end_num;
    private String item_amount;
    private String item_id;
    /**
     * Flags such as this and item_status are Strings, not booleans, so checks compare text.
     */
    private String item_is_edit;
    private String item_name;
    private String item_status;
    private String item_type;
    private String price;
    private String start_num;

    public String getActual_num() {
        return this.actual_num;
    }

    public String getCharge_type() {
        return this.charge_type;
    }

    public String getCharge_unit() {
        return this.charge_unit;
    }

    public String getEnd_num() {
        return this.end_num;
    }

    public String getItem_amount() {
        return this.item_amount;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public String getItem_is_edit() {
        return this.item_is_edit;
    }

    public String getItem_name() {
        return this.item_name;
    }

    public String getItem_status() {
        return this.item_status;
    }

    public String getItem_type() {
        return this.item_type;
    }

    public String getPrice() {
        return this.price;
    }

    public String getStart_num() {
        return this.start_num;
    }

    public void setActual_num(String actual_num) {
        this.actual_num = actual_num;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public void setCharge_unit(String charge_unit) {
        this.charge_unit = charge_unit;
    }

    public void setEnd_num(String end_num) {
        this.end_num = end_num;
    }

    public void setItem_amount(String item_amount) {
        this.item_amount = item_amount;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_is_edit(String item_is_edit) {
        this.item_is_edit = item_is_edit;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItem_status(String item_status) {
        this.item_status = item_status;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStart_num(String start_num) {
        this.start_num = start_num;
    }
}
