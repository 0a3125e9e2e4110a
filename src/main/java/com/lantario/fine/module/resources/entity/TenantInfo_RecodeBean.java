/*
 * Holds one record of a payment against a period as text fields, with no logic beyond get and set.
 * It implements Serializable so it can sit in the list held by TenantInfo when that object is
 * serialized.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

public class TenantInfo_RecodeBean implements Serializable {
    /**
     * period_id : id
     * period_num : 月份
     * trade_id : id
     */

    private String period_id;
    /**
     * Kept as text, so a value such as "01" keeps its leading zero; parsing it to a number would
     * turn it into 1.
     */
    private String period_num;
    private String trade_id;
    /**
     * Amount as text; Integer.parseInt rejects decimal text such as "12.50", so only a
     * decimal-capable parse such as new BigDecimal(...) accepts values with a fraction.
     */
    private String trade_money;
    private String trade_pay_method;
    /**
     * Time is held as text in whatever format was set and nothing here parses it, so sorting on
     * this field as a String orders by characters, not by time.
     */
    private String trade_pay_time;
    private String trade_pay_type;
    private String trade_pay_way;
    private String trade_sn;
    /**
     * Start and end of the period are separate text fields with no check that start comes before
     * end.
     */
    private String period_start_time;
    private String period_end_time;

    public String getPeriod_end_time() {
        return period_end_time;
    }

    public String getPeriod_id() {
        return period_id;
    }

    public String getPeriod_num() {
        return period_num;
    }

    public String getPeriod_start_time() {
        return period_start_time;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public String getTrade_money() {
        return trade_money;
    }

    public String getTrade_pay_method() {
        return trade_pay_method;
    }

    public String getTrade_pay_time() {
        return trade_pay_time;
    }

    public String getTrade_pay_type() {
        return trade_pay_type;
    }

    public String getTrade_pay_way() {
        return trade_pay_way;
    }

    public String getTrade_sn() {
        return trade_sn;
    }

    public void setPeriod_end_time(String period_end_time) {
        this.period_end_time = period_end_time;
    }

    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }

    public void setPeriod_num(String period_num) {
        this.period_num = period_num;
    }

    public void setPeriod_start_time(String period_start_time) {
        this.period_start_time = period_start_time;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public void setTrade_money(String trade_money) {
        this.trade_money = trade_money;
    }

    public void setTrade_pay_method(String trade_pay_method) {
        this.trade_pay_method = trade_pay_method;
    }

    public void setTrade_pay_time(String trade_pay_time) {
        this.trade_pay_time = trade_pay_time;
    }

    public void setTrade_pay_type(String trade_pay_type) {
        this.trade_pay_type = trade_pay_type;
    }

    public void setTrade_pay_way(String trade_pay_way) {
        this.trade_pay_way = trade_pay_way;
    }

    public void setTrade_sn(String trade_sn) {
        this.trade_sn = trade_sn;
    }
}
