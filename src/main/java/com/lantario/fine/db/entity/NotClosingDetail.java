/*
 * One unsettled billing period, with start and end times, an int period_num, a period_id and a
 * JSON object of items, built from JSON text by objectFromData through Gson. compareTo orders
 * instances by period_num ascending, so a list of periods can be sorted with Collections.sort.
 */
package com.lantario.fine.db.entity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class NotClosingDetail implements Comparable<NotClosingDetail> {

    private String period_start_time;//周期开始时间/缴费时间
    private String period_end_time;//周期结束时间
    private int period_num;//第几个周期
    private String period_id;//周期id
    private JSONObject item;

    /**
     * Returns null for null or empty text, throws JsonSyntaxException on malformed JSON, and
     * leaves period_num 0 when the key is absent.
     */
    public static NotClosingDetail objectFromData(String str) {

        return new Gson().fromJson(str, NotClosingDetail.class);
    }

    public String getPeriod_start_time() {
        return period_start_time;
    }

    public void setPeriod_start_time(String period_start_time) {
        this.period_start_time = period_start_time;
    }

    public String getPeriod_end_time() {
        return period_end_time;
    }

    public void setPeriod_end_time(String period_end_time) {
        this.period_end_time = period_end_time;
    }


    public int getPeriod_num() {
        return period_num;
    }

    public void setPeriod_num(int period_num) {
        this.period_num = period_num;
    }

    public String getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }

    public JSONObject getItem() {
        return item;
    }

    public void setItem(JSONObject item) {
        this.item = item;
    }

    @Override
    public int compareTo(NotClosingDetail o) {
        // Only the sign of the difference is used. For example, period_num 3 against 5 gives i =
        // -2 and a result of -1, so the lower period sorts first; equal numbers return 0.
        int i = this.period_num-o.period_num;
        if (i>0){
            return 1;
        }
        if (i<0){
            return -1;
        }
        return 0;
    }

    public static class Item {
        public String groupTime;
        public String groupName;
        public String itemName;
        public float groupPrice;
        public float itemPrice;
        public boolean groupCheck;
    }
}
