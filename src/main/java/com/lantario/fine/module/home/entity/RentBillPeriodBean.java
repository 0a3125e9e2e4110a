/*
 * Serializable summary of one bill period, holding start and end times, a period number and a
 * display text, each a String set and read through plain accessors.
 */
package com.lantario.fine.module.home.entity;

import java.io.Serializable;

public class RentBillPeriodBean implements Serializable {
    private String period_end_time;
    private String period_num;
    private String period_start_time;
    /**
     * Unlike the other fields this name is camelCase, so a reflection-based mapper would need a
     * key spelled totalText to fill it.
     */
    private String totalText;

    public String getPeriod_end_time() {
        return this.period_end_time;
    }

    public String getPeriod_num() {
        return this.period_num;
    }

    public String getPeriod_start_time() {
        return this.period_start_time;
    }

    public String getTotalText() {
        return this.totalText;
    }

    public void setPeriod_end_time(String period_end_time) {
        this.period_end_time = period_end_time;
    }

    public void setPeriod_num(String period_num) {
        this.period_num = period_num;
    }

    public void setPeriod_start_time(String period_start_time) {
        this.period_start_time = period_start_time;
    }

    public void setTotalText(String totalText) {
        this.totalText = totalText;
    }
}
