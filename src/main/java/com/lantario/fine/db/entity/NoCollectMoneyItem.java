/*
 * Flat holder for one period's charges: nine charge fields (rent, manager, water, elec, wash, tv,
 * net, car, cool) and four period fields, all Strings, plus a separate String-to-String map. The
 * map is not derived from the individual fields, and setting one never updates the other, so code
 * that fills both must keep them in step itself.
 */
package com.lantario.fine.db.entity;

import java.util.Map;

public class NoCollectMoneyItem {

    private String rent;
    private String manager;
    private String water;
    private String elec;
    private String wash;
    private String tv;
    private String net;
    private String car;
    private String cool;
    private String period_start_time;
    private String period_end_time;
    /**
     * period_num is a String here while NotClosingDetail holds it as an int, so sorting on this
     * value as text would put "10" before "9".
     */
    private String period_num;
    private String period_id;
    /**
     * Stored by reference: setMap keeps the caller's map and getMap returns that same map, so
     * later changes on either side show through this object; it is null until set.
     */
    private Map<String,String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public String getRent() {
        return rent;
    }

    public String getManager() {
        return manager;
    }

    public String getWater() {
        return water;
    }

    public String getElec() {
        return elec;
    }

    public String getWash() {
        return wash;
    }

    public String getTv() {
        return tv;
    }

    public String getNet() {
        return net;
    }

    public String getCar() {
        return car;
    }

    public String getCool() {
        return cool;
    }

    public String getPeriod_start_time() {
        return period_start_time;
    }

    public String getPeriod_end_time() {
        return period_end_time;
    }

    public String getPeriod_num() {
        return period_num;
    }

    public String getPeriod_id() {
        return period_id;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public void setElec(String elec) {
        this.elec = elec;
    }

    public void setWash(String wash) {
        this.wash = wash;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setCool(String cool) {
        this.cool = cool;
    }

    public void setPeriod_start_time(String period_start_time) {
        this.period_start_time = period_start_time;
    }

    public void setPeriod_end_time(String period_end_time) {
        this.period_end_time = period_end_time;
    }

    public void setPeriod_num(String period_num) {
        this.period_num = period_num;
    }

    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }
}
