/*
 * Holds one money item as six text fields, set and read with no conversion, and implements
 * Serializable so it can pass through Java serialization.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

/**
 * 待租房金额
 */
public class UnRentInfoItem implements Serializable {
    /**
     * item_amount : 64946.12
     * item_id : 11
     * item_is_edit : 0
     * item_name : 房租
     * item_status : 0
     * item_type : 1
     */

    private String item_amount;
    private String item_id;
    /**
     * Kept as text, "0" in the sample above; nothing here turns it into a boolean or number.
     */
    private String item_is_edit;
    private String item_name;
    private String item_status;
    private String item_type;

    /**
     * Returns text such as "64946.12"; Integer.parseInt rejects it because of the decimal point,
     * while new BigDecimal("64946.12") keeps the exact value.
     */
    public String getItem_amount() {
        return item_amount;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_is_edit() {
        return item_is_edit;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_status() {
        return item_status;
    }

    public String getItem_type() {
        return item_type;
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
}
