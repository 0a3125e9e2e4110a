/*
 * Holds one rented room as plain fields, each with a getter and setter. Nothing is checked or
 * derived, so every value reads back exactly as set. Unset strings stay null, and unset numbers
 * and the flag stay 0 and false.
 */
package com.lantario.fine.bean;

/**
 * 房源已出租的房间 (a row of /House/getRooms.html with room_status 2).
 */
public class HouseResource_Rented {
    private String room_img;
    private String house_id;
    private String room_id;
    private String room_name;
    private String room_type;
    /**
     * Money, counts and ids are kept as strings, so any sum or comparison needs parsing first, and
     * a non-numeric value fails at that point rather than here.
     */
    private String rent_money;
    private String pay_num;
    private String renter_info;
    private String order_id;
    private String is_exit;
    /**
     * The status is an int code with its label held separately in house_status_name; setting one
     * does not update the other.
     */
    private int house_status;
    private String house_status_name;
    /**
     * The accessors are getIsOpenMoreAction and setIsOpenMoreAction rather than the usual isX form
     * for a boolean. Tools that find bean properties by the is-prefix convention will not see it
     * under that name, and a new object starts with false.
     */
    private boolean isOpenMoreAction;

    public String getRoom_img() {
        return room_img;
    }

    public void setRoom_img(String room_img) {
        this.room_img = room_img;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getRent_money() {
        return rent_money;
    }

    public void setRent_money(String rent_money) {
        this.rent_money = rent_money;
    }

    public String getPay_num() {
        return pay_num;
    }

    public void setPay_num(String pay_num) {
        this.pay_num = pay_num;
    }

    public String getRenter_info() {
        return renter_info;
    }

    public void setRenter_info(String renter_info) {
        this.renter_info = renter_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getIs_exit() {
        return is_exit;
    }

    public void setIs_exit(String is_exit) {
        this.is_exit = is_exit;
    }

    public int getHouse_status() {
        return house_status;
    }

    public void setHouse_status(int house_status) {
        this.house_status = house_status;
    }

    public String getHouse_status_name() {
        return house_status_name;
    }

    public void setHouse_status_name(String house_status_name) {
        this.house_status_name = house_status_name;
    }

    public boolean getIsOpenMoreAction() {
        return isOpenMoreAction;
    }

    public void setIsOpenMoreAction(boolean isOpenMoreAction) {
        this.isOpenMoreAction = isOpenMoreAction;
    }
}
