/*
 * Plain data holder for one building: id, name, address and room count. All four are kept as
 * strings, and MyHouseAdapter reads them without checks or conversion.
 */
package com.lantario.fine.module.resources.entity;

/**
 * 我的楼盘: a building of the landlord with its address and number of rooms.
 */
public class MyLouPanItem {
    private String storidId;
    private String name;
    private String adress;
    /**
     * Room count as text. The list row appends 套 to it without parsing it.
     */
    private String number;

    public String getStoridId() {
        return storidId;
    }

    public void setStoridId(String storidId) {
        this.storidId = storidId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
