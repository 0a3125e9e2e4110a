/*
 * Holds one building entry as plain fields: id, name, address and room count.
 */
package com.lantario.fine.bean;

/**
 * 楼盘 as the building filters list it.
 */
public class HouserStorieds {
    private String storied_id;
    private String storied_name;
    private String storied_address;
    private int total_room;

    public String getStoried_id() {
        return storied_id;
    }

    public void setStoried_id(String storied_id) {
        this.storied_id = storied_id;
    }

    public String getStoried_name() {
        return storied_name;
    }

    public void setStoried_name(String storied_name) {
        this.storied_name = storied_name;
    }

    /**
     * Address and total_room have setters but no getters, so other classes can fill them but
     * cannot read them back through this class.
     */
    public void setStoried_address(String storied_address) {
        this.storied_address = storied_address;
    }

    public void setTotal_room(int total_room) {
        this.total_room = total_room;
    }
}
