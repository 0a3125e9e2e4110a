package com.lantario.fine.province.bean;

import java.util.List;

/**
 * 省: a line "code,name" of R.raw.province, with the cities ProvinceParse gives it.
 */
public class Province {
    private String name;
    private String code;
    private List<City> cities;

    public Province(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
