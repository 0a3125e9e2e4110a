/*
 * Holder for one collection item with an amount, id, edit flag, name and status, all Strings with
 * plain getters and setters.
 */
package com.lantario.fine.module.home.entity;

public class ThisMonthCollectBean {
    /**
     * These fields have package access, so other classes in this package can read or set them
     * directly and bypass the accessors; the class is not Serializable.
     */
    String item_amount;
    String item_id;
    String item_is_edit;
    String item_name;
    String item_status;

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
