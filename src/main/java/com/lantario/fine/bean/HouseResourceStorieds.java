/*
 * Describes one residential community a listing belongs to: name, address, map position, region
 * names, room total and source code, all as plain serializable fields set and read without checks.
 */
package com.lantario.fine.bean;

import java.io.Serializable;

/**
 *
 * 房源小区
 */
public class HouseResourceStorieds implements Serializable {
    /**
     * Set separately from HouseResource.storied_id; nothing here keeps the two equal.
     */
    private String storied_id;
    private String storied_name;
    private String storied_address;
    /**
     * Coordinates are stored as strings, so callers parse them before use; nothing checks their
     * format or range.
     */
    private String storied_position_x;//经度
    private String storied_position_y;//纬度
    private String district;
    private String city;
    private String province;
    /**
     * Defaults to 0 until set; no code here counts rooms, so it holds whatever the data supplied.
     */
    private int total_room;//小区总房间数
    /**
     * An int whose default 0 is also what an unset source reads as.
     */
    private int fromSource;//房源来源

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getFromSource() {
        return fromSource;
    }

    public String getProvince() {
        return province;
    }

    public String getStoried_address() {
        return storied_address;
    }

    public String getStoried_id() {
        return storied_id;
    }

    public String getStoried_name() {
        return storied_name;
    }

    public String getStoried_position_x() {
        return storied_position_x;
    }

    public String getStoried_position_y() {
        return storied_position_y;
    }

    public int getTotal_room() {
        return total_room;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStoried_address(String storied_address) {
        this.storied_address = storied_address;
    }

    public void setStoried_id(String storied_id) {
        this.storied_id = storied_id;
    }

    public void setStoried_name(String storied_name) {
        this.storied_name = storied_name;
    }

    /**
     * Accepts any string, empty or null included, without parsing.
     */
    public void setStoried_position_x(String storied_position_x) {
        this.storied_position_x = storied_position_x;
    }

    public void setStoried_position_y(String storied_position_y) {
        this.storied_position_y = storied_position_y;
    }

    public void setTotal_room(int total_room) {
        this.total_room = total_room;
    }
}
