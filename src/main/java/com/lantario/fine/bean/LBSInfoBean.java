/*
 * Carries one located position: latitude and longitude as doubles plus province, city and district
 * names, with plain accessors. Being Serializable, the whole object can be put into an Intent or
 * Bundle.
 */
package com.lantario.fine.bean;

import java.io.Serializable;

/**
 * 定位结果: where the device is.
 */
public class LBSInfoBean implements Serializable {
    /**
     * Coordinates read 0.0 until set, and 0.0 is itself a valid point, so the value alone cannot
     * show whether a coordinate was ever set.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
