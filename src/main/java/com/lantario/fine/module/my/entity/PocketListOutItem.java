/*
 * Has the same four string fields and accessor names as PocketListItem but no shared supertype, so
 * code handling both types must treat them separately or copy field by field.
 */
package com.lantario.fine.module.my.entity;

@SuppressWarnings("CanBeFinal")
public class PocketListOutItem {

    private String funds_name;
    /**
     * Kept as a String, so any sum or sign check needs the caller to parse it.
     */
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

    public void setDetail(String detail) {
        this.detail = detail;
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
