/*
 * Has the same four String fields as PocketListItem in a separate type with no conversion between
 * them, so code moving an entry across copies each field by hand. funds_money stays text that
 * needs parsing before use.
 */
package com.lantario.fine.db.entity;

public class PocketListOutItem {

    private String funds_name;
    private String funds_time;
    private String detail;
    private String funds_money;

    public String getFunds_name() {
        return funds_name;
    }

    public String getFunds_time() {
        return funds_time;
    }

    public String getDetail() {
        return detail;
    }

    public String getFunds_money() {
        return funds_money;
    }

    public void setFunds_name(String funds_name) {
        this.funds_name = funds_name;
    }

    public void setFunds_time(String funds_time) {
        this.funds_time = funds_time;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFunds_money(String funds_money) {
        this.funds_money = funds_money;
    }
}
