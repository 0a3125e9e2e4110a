/*
 * Holds one funds entry as four Strings (funds_name, funds_money, funds_time, detail), stored and
 * returned as given with no parsing. The caller must convert funds_money before any arithmetic,
 * and funds_time gets no date handling.
 */
package com.lantario.fine.db.entity;

public class PocketListItem {

    private String funds_name;
    private String funds_money;
    private String funds_time;
    private String detail;

    public String getFunds_name() {
        return funds_name;
    }

    public String getFunds_money() {
        return funds_money;
    }

    public String getFunds_time() {
        return funds_time;
    }

    public String getDetail() {
        return detail;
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

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
