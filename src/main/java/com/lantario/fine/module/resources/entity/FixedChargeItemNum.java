/*
 * Carries one charge line: type, unit, name, starting number and price as strings, plus an int
 * read and written through the hasStaut accessors.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

/**
 * 定额收费项实体项
 */
public class FixedChargeItemNum implements Serializable {
    private String charge_type;
    private String unit;
    private String name;
    /**
     * start_num and price are text. Nothing here converts them, so a caller computing a charge
     * must parse both and handle null or non-numeric values.
     */
    private String start_num;
    private String price;
    /**
     * A primitive int that reads 0 when never set. No range of values is enforced here.
     */
    private int hasStaut;

    public int getHasStaut() {
        return hasStaut;
    }

    public void setHasStaut(int hasStaut) {
        this.hasStaut = hasStaut;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public String getStart_num() {
        return start_num;
    }

    public String getPrice() {
        return price;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart_num(String start_num) {
        this.start_num = start_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }



}
