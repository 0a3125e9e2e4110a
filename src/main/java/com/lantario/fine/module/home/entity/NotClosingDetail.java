/*
 * Represents one billing period that is not yet closed: start and end times, id, an int period
 * number, and the period's items kept as a fastjson JSONObject. objectFromData builds it with
 * Gson, and compareTo orders instances by period number. The nested Item class holds flat public
 * fields for a single item or group, including its price and a check flag.
 */
package com.lantario.fine.module.home.entity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class NotClosingDetail implements Comparable<NotClosingDetail> {
    private String period_end_time;
    private String period_start_time;
    private String period_id;
    /**
     * The sort key for compareTo. Stays 0 when absent, so such entries sort before every positive
     * period number.
     */
    private int period_num;
    /**
     * Held as a fastjson JSONObject while the instance itself is built by Gson, so how Gson fills
     * this field depends on Gson's handling of that map type.
     */
    private JSONObject item;


    public static NotClosingDetail objectFromData(String str) {

        return new Gson().fromJson(str, NotClosingDetail.class);
    }

    /**
     * Uses Integer.compare rather than subtraction, so very large or negative period numbers can't
     * overflow the result. For example, period 3 against period 5 gives a negative value, so
     * sorting puts 3 first. Equal numbers compare as 0, so a sorted set keeps only one of them.
     */
    @Override
    public int compareTo(NotClosingDetail o) {
        return Integer.compare(this.period_num, o.period_num);
    }

    /**
     * A flat holder with public fields and no accessors. Prices are doubles, so sums of them can
     * pick up binary rounding, such as 0.1 + 0.2 not being exactly 0.3.
     */
    public static class Item {
        public String itemName;
        public double itemPrice;
        public String period_id;

        public String groupName;
        public double groupPrice;
        public String groupTime;
        /**
         * Defaults to false on every new Item until it is set directly, since there is no setter.
         */
        public boolean groupCheck;

    }


    public JSONObject getItem() {
        return item;
    }

    public void setItem(JSONObject item) {
        this.item = item;
    }

    public int getPeriod_num() {
        return period_num;
    }

    public void setPeriod_num(int period_num) {
        this.period_num = period_num;
    }

    public String getPeriod_end_time() {
        return period_end_time;
    }

    public void setPeriod_end_time(String period_end_time) {
        this.period_end_time = period_end_time;
    }

    public String getPeriod_start_time() {
        return period_start_time;
    }

    public void setPeriod_start_time(String period_start_time) {
        this.period_start_time = period_start_time;
    }

    public String getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }
}
