/*
 * Holds one fixed charge line entered for an item: its type, unit, name, starting value and
 * entered price, all as strings, plus the int hasStaut. It implements Serializable, so instances
 * can be passed through Java serialization with every field included.
 */
package com.lantario.fine.module.home.entity;

import java.io.Serializable;

public class FixedChargeItemNum implements Serializable {
    private String charge_type; // 费用类型
    private String unit; // 单位
    private String name; // 费用名称
    /**
     * Kept as text, so any use as a number needs parsing, and an empty or null value has to be
     * handled by the caller.
     */
    private String start_num; // 初始值
    private String price; // 输入的金额

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_num() {
        return start_num;
    }

    public void setStart_num(String start_num) {
        this.start_num = start_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Declared after the accessors but still part of the serialized state. An int that stays 0
     * until setHasStaut is called.
     */
    private int hasStaut;

    public int getHasStaut() {
        return hasStaut;
    }

    public void setHasStaut(int hasStaut) {
        this.hasStaut = hasStaut;
    }
}
