/*
 * Holds one room configuration option: the server key, its label and whether it is chosen. It is
 * Serializable, so it can be put into an Intent or Bundle.
 */
package com.lantario.fine.bean;

import java.io.Serializable;

/**
 * 房屋配置项: name is the server key (e.g. "config_bed"), detailHint the label, haveState 1 = chosen.
 */
public class Room_Configure implements Serializable {
    private String name;
    private String detailHint;
    /**
     * Starts at 0 from the two-argument constructor. The three-argument one chains to it and then
     * sets the state, so both paths set name and label the same way.
     */
    private int haveState;

    public Room_Configure(String name, String detailHint) {
        this.name = name;
        this.detailHint = detailHint;
    }

    public Room_Configure(String name, String detailHint, int haveState) {
        this(name, detailHint);
        this.haveState = haveState;
    }

    public String getName() {
        return name;
    }

    public String getDetailHint() {
        return detailHint;
    }

    public int getHaveState() {
        return haveState;
    }

    public void setHaveState(int haveState) {
        this.haveState = haveState;
    }
}
