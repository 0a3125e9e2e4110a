package com.lantario.fine.bean;

/**
 * 装修情况: id is the house_decoration code, name its label.
 */
public class HouseDecorate {
    private int id;
    private String name;

    public HouseDecorate(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
