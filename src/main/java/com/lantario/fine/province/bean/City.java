/*
 * Holds one city as three strings: its name, its own code and the code of its province, all set
 * once in the constructor and only read afterwards.
 */
package com.lantario.fine.province.bean;

/**
 * 市: a line "code,name,province_code,..." of R.raw.cities.
 */
public class City {
    private String name;
    private String code;
    private String province_code;

    public City(String name, String code, String province_code) {
        this.name = name;
        this.code = code;
        this.province_code = province_code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getProvince_code() {
        return province_code;
    }
}
