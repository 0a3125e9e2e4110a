/*
 * Holds five string fields with plain getters and setters; nothing is parsed, checked or
 * converted, so each value comes back exactly as set, and null until set.
 */
package com.lantario.fine.db.entity;

public class ThisMonthCollectBean {

    /**
     * These fields have package access, so code in this package can read or write them without
     * going through the accessors.
     */
    String item_amount;
    String item_id;
    String item_is_edit;
    String item_name;
    String item_status;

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
}
