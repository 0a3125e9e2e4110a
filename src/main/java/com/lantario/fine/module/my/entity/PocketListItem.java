/*
 * Holds four string fields, funds_name, funds_money, funds_time and detail, each with a getter and
 * setter that read or assign it unchecked.
 */
package com.lantario.fine.module.my.entity;

@SuppressWarnings("CanBeFinal")
public class PocketListItem {
    private  String funds_name;

    private  String funds_money;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Declared after its accessors, which Java allows because member order doesn't affect field
     * access.
     */
    private  String detail;

    private  String funds_time;

    public String getFunds_name() {
        return funds_name;
    }

    public String getFunds_money() {
        return funds_money;
    }

    public String getFunds_time() {
        return funds_time;
    }

    public void setFunds_name(String funds_name) {
        this.funds_name = funds_name;
    }

    public void setFunds_money(String funds_money) {
        this.funds_money = funds_money;
    }

    public void setFunds_time(String funds_time) {
        this.funds_time = funds_time;
    }


}
