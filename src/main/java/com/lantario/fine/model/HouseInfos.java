/*
 * Serializable record of one house's basic details, mapped by the database library's Table
 * annotation to HouseInfos, with a plain getter and setter for each field. The numeric fields are
 * ints, so an unset one reads as 0, while houseNo and houseArea are Strings that read as null
 * until set.
 */
package com.lantario.fine.model;

import com.example.hgy.dblibrary.Table;

import java.io.Serializable;

@Table(name = "HouseInfos")
public class HouseInfos
        implements Serializable {
    private int id;
    private int houseNum;
    private String houseNo;
    /**
     * houseArea is text, not a number, so any unit or formatting it carries is kept exactly as
     * given.
     */
    private String houseArea;
    private int houseFace;
    private int houseTing;
    private int houseWei;
    public String getHouseArea() {
        return this.houseArea;
    }

    public int getHouseFace() {
        return this.houseFace;
    }

    public String getHouseNo() {
        return this.houseNo;
    }

    public int getHouseNum() {
        return this.houseNum;
    }

    public int getHouseTing() {
        return this.houseTing;
    }

    public int getHouseWei() {
        return this.houseWei;
    }

    public int getId() {
        return this.id;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public void setHouseFace(int houseFace) {
        this.houseFace = houseFace;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setHouseNum(int houseNum) {
        this.houseNum = houseNum;
    }

    public void setHouseTing(int houseTing) {
        this.houseTing = houseTing;
    }

    public void setHouseWei(int houseWei) {
        this.houseWei = houseWei;
    }

    public void setId(int id) {
        this.id = id;
    }
}
