/*
 * Describes one suggested place: uid, name, address, city and phone as strings, and its position
 * as latitude and longitude, with plain accessors and no checks. Unlike LBSInfoBean it is not
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package com.lantario.fine.bean;

/**
 * 搜索建议里的一个地点.
 */
public class PoiInfo {
    private String uid;
    private String name;
    private String address;
    private String city;
    private String phone;
    /**
     * Latitude and longitude read 0.0 until set, and the setters accept any double without range
     * checks.
     */
    private double latitude;
    private double longitude;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
