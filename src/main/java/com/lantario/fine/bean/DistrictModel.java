package com.lantario.fine.bean;

/**
 * 城区, as the area picker shows it.
 */
public class DistrictModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
