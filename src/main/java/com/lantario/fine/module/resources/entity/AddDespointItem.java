/*
 * Holds one fee entry as a name and an amount. Both are strings that are set and read with no
 * checks.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

/**
 * 费项信息
 */
public class AddDespointItem implements Serializable {
    private String itemName;
    /**
     * Kept as text. Nothing here parses or validates it as a number.
     */
    private String itemMoney;

    public String getItemMoney() {
        return itemMoney;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemMoney(String itemMoney) {
        this.itemMoney = itemMoney;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
