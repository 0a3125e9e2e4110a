/*
 * Groups the details of one order with a list of UnRentInfoItem entries. The details are a
 * deposit, the start, end and exit times, tenant and room identifiers, a sum with its type and a
 * no_pay_num count. Only getters and setters exist, and none of them checks a value or derives one
 * field from another, so no_pay_num and unRentList are set independently. Because the class is
 * Serializable, the stored list and its elements must also be serializable at write time, or
 * writeObject throws NotSerializableException.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;
import java.util.List;

public class HouseResource_UnRentInfo implements Serializable{

    private String deposit_money;
    private String end_time;
    /**
     * An int starting at 0. Nothing recomputes it from unRentList, so a count of 2 beside a list
     * of 5 entries is kept as is.
     */
    private int no_pay_num;
    private String order_exit_time;
    private String order_id;
    private String order_tenant_id;
    private String room_sn;
    private String start_time;
    private String storied_name;
    /**
     * sumMoney is text, so a total must be parsed before any arithmetic, and a null or empty value
     * needs handling before that parse.
     */
    private String sumMoney;
    private String sumType;
    private String tenant_name;

    /**
     * Holds the caller's list reference directly and is null until set. getUnRentList returns that
     * same object, so edits through one holder are seen by all holders.
     */
    private List<UnRentInfoItem> unRentList;

    public String getDeposit_money() {
        return deposit_money;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getNo_pay_num() {
        return no_pay_num;
    }

    public String getOrder_exit_time() {
        return order_exit_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_tenant_id() {
        return order_tenant_id;
    }

    public String getRoom_sn() {
        return room_sn;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStoried_name() {
        return storied_name;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public String getSumType() {
        return sumType;
    }

    public String getTenant_name() {
        return tenant_name;
    }

    public List<UnRentInfoItem> getUnRentList() {
        return unRentList;
    }

    public void setDeposit_money(String deposit_money) {
        this.deposit_money = deposit_money;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setNo_pay_num(int no_pay_num) {
        this.no_pay_num = no_pay_num;
    }

    public void setOrder_exit_time(String order_exit_time) {
        this.order_exit_time = order_exit_time;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_tenant_id(String order_tenant_id) {
        this.order_tenant_id = order_tenant_id;
    }

    public void setRoom_sn(String room_sn) {
        this.room_sn = room_sn;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStoried_name(String storied_name) {
        this.storied_name = storied_name;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public void setSumType(String sumType) {
        this.sumType = sumType;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    public void setUnRentList(List<UnRentInfoItem> unRentList) {
        this.unRentList = unRentList;
    }
}
