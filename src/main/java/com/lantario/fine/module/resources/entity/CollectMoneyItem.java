/*
 * Carries one money line made of an item name, an amount and a money type, all strings. It is
 * filled either by the three-argument constructor or by the setters after the empty constructor.
 */
package com.lantario.fine.module.resources.entity;

public class CollectMoneyItem {
    private String itemName;
    private String money;
    private String moneyType;

    /**
     * Leaves all three fields null until the setters run.
     */
    public CollectMoneyItem(){

    }

    /**
     * Assigns each argument directly, with no null or format check.
     */
    public CollectMoneyItem(String itemName, String money, String moneyType) {
        this.itemName = itemName;
        this.money = money;
        this.moneyType = moneyType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }
}
