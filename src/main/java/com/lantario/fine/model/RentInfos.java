/*
 * Serializable record mapped by the database library's Table annotation to RentInfos, holding an
 * id, the ints fu and ya, and the Strings list and rentMoney, each with a plain getter and setter.
 */
package com.lantario.fine.model;

import com.example.hgy.dblibrary.Table;

import java.io.Serializable;

@Table(name = "RentInfos")
public class RentInfos
        implements Serializable {

    private int id;

    private int fu;
    private String list;

    /**
     * rentMoney is text, so it is stored exactly as given and must be parsed before it can be
     * summed.
     */
    private String rentMoney;
    private int ya;

    public int getFu() {
        return this.fu;
    }

    public int getId() {
        return this.id;
    }

    public String getList() {
        return this.list;
    }

    public String getRentMoney() {
        return this.rentMoney;
    }

    public int getYa() {
        return this.ya;
    }

    public void setFu(int fu) {
        this.fu = fu;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setRentMoney(String rentMoney) {
        this.rentMoney = rentMoney;
    }

    public void setYa(int ya) {
        this.ya = ya;
    }
}
