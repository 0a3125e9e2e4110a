package com.lantario.fine.bean;

/**
 * 房屋朝向: id is the house_face code, name its label.
 */
public class HouseOrientations {
    private int id;
    private String name;

    public HouseOrientations(int id, String name) {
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
