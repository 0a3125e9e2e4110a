/*
 * Holds one rent period, made of its number, start time, end time and a totalText string, read and
 * written through plain accessors.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

/**
 * @Description: 租赁账单期item
 */
public class RentBillPeriodBean implements Serializable{

    private String period_end_time;   //期结束时间
    private String period_num;       //期号
    private String period_start_time; //期开始时间

    /**
     * Kept as text, not a number, so a total must be formatted into it before it is set and parsed
     * back if it is used in arithmetic.
     */
    private String totalText;  //房租总金额

    public String getPeriod_end_time() {
        return period_end_time;
    }

    public String getPeriod_num() {
        return period_num;
    }


    public String getPeriod_start_time() {
        return period_start_time;
    }

    public String getTotalText() {
        return totalText;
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
