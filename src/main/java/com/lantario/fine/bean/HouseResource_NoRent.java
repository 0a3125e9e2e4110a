/*
 * Holds one room's listing row: image, names, money and term figures, community address, status
 * code and name, and a more-actions flag, as a serializable object whose accessors store and
 * return values unchecked.
 */
package com.lantario.fine.bean;

import java.io.Serializable;

/**
 * 房源未出租的房间
 */

public class HouseResource_NoRent implements Serializable {
    private String room_img;
    /**
     * house_id and room_id are plain strings, null until set; nothing here links them to a
     * HouseResource.
     */
    private String house_id;
    private String room_id;
    private String room_name;
    private String room_type;
    /**
     * Amounts and counts such as rent_money, pay_num, off_day, room_fledge and room_pay are
     * strings, so arithmetic needs parsing first, and null or non-numeric text is stored as given.
     */
    private String rent_money;
    private String pay_num;
    private String off_day;
    private String room_fledge;
    private String room_pay;
    private String storied_address;
    /**
     * Numeric status code defaults to 0 until set.
     */
    private int house_status;
    /**
     * Display name is set separately and is not derived from house_status, so the two can disagree
     * if only one is updated.
     */
    private String house_status_name;
    /**
     * Defaults to false; read via getIsOpenMoreAction and written via setIsOpenMoreAction.
     */
    private boolean isOpenMoreAction;

    public String getHouse_id() {
        return house_id;
    }

    public int getHouse_status() {
        return house_status;
    }

    public String getHouse_status_name() {
        return house_status_name;
    }

    public boolean getIsOpenMoreAction() {
        return isOpenMoreAction;
    }

    public String getOff_day() {
        return off_day;
    }

    public String getPay_num() {
        return pay_num;
    }

    public String getRent_money() {
        return rent_money;
    }

    public String getRoom_fledge() {
        return room_fledge;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_img() {
        return room_img;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_pay() {
        return room_pay;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getStoried_address() {
        return storied_address;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public void setHouse_status(int house_status) {
        this.house_status = house_status;
    }

    public void setHouse_status_name(String house_status_name) {
        this.house_status_name = house_status_name;
    }

    /**
     * Stores the flag as given; nothing here clears the flag on other rows, so a caller wanting
     * only one row open must reset the rest itself.
     */
    public void setIsOpenMoreAction(boolean isOpenMoreAction) {
        this.isOpenMoreAction = isOpenMoreAction;
    }

    public void setOff_day(String off_day) {
        this.off_day = off_day;
    }

    public void setPay_num(String pay_num) {
        this.pay_num = pay_num;
    }

    public void setRent_money(String rent_money) {
        this.rent_money = rent_money;
    }

    public void setRoom_fledge(String room_fledge) {
        this.room_fledge = room_fledge;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_img(String room_img) {
        this.room_img = room_img;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_pay(String room_pay) {
        this.room_pay = room_pay;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setStoried_address(String storied_address) {
        this.storied_address = storied_address;
    }
}
