/*
 * Describes one line of a paid bill: a named item with its type, charge type and unit, price,
 * amount and a start and end number, all held as text. It does not implement Serializable, unlike
 * TenantInfo, so Java serialization of it throws NotSerializableException.
 */
package com.lantario.fine.module.resources.entity;

/**
 * 租客查看已缴账单明细
 */
public class TenantRecodeDetialsBean {

    private String charge_type;
    private String charge_unit;
    /**
     * end_num and start_num are separate strings; subtracting one from the other needs both parsed
     * first, and a null or empty value makes the parse throw.
     */
    private String end_num;
    private String item_amount;
    private String item_name;
    private String item_type;
    private String price;
    private String start_num;

    public String getCharge_type() {
        return charge_type;
    }

    public String getCharge_unit() {
        return charge_unit;
    }

    public String getEnd_num() {
        return end_num;
    }

    public String getItem_amount() {
        return item_amount;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getPrice() {
        return price;
    }

    public String getStart_num() {
        return start_num;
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

    public void setItem_name(String item_name) {
        this.item_name = item_name;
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
