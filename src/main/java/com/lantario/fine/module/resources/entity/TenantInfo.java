/*
 * Carries one tenant's details as text fields plus a list of TenantInfo_RecodeBean entries, each
 * set and read through plain accessors that neither check nor convert values. The class and its
 * list element type both implement Serializable, so an instance with its list survives Java
 * serialization provided the List implementation put in is itself serializable.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 租客信息
 */

public class TenantInfo implements Serializable{

    /**
     * head_photo : 头像
     * room_sn : 房间号
     * storied_name : 楼宇
     * tenant_idcard : 身份证号
     * tenant_name : 租客名字
     * tenant_phone : 手机号
     */

    private String head_photo;
    private String room_sn;
    private String storied_name;
    /**
     * Money is kept as text, not a number, so a caller summing or comparing it must parse it first
     * and handle null, which is the value until the setter runs.
     */
    private String sum_money;
    private String tenant_cardType;
    private String tenant_idcard;
    private String tenant_name;
    private String tenant_phone;
    /**
     * Null until setRecodebeanList is called, so a caller iterating it must check for null first.
     */
    private List<TenantInfo_RecodeBean> recodebeanList;

    public String getHead_photo() {
        return head_photo;
    }

    public List<TenantInfo_RecodeBean> getRecodebeanList() {
        return recodebeanList;
    }

    public String getRoom_sn() {
        return room_sn;
    }

    public String getStoried_name() {
        return storied_name;
    }

    public String getSum_money() {
        return sum_money;
    }

    public String getTenant_cardType() {
        return tenant_cardType;
    }

    public String getTenant_idcard() {
        return tenant_idcard;
    }

    public String getTenant_name() {
        return tenant_name;
    }

    public String getTenant_phone() {
        return tenant_phone;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes made through either
     * reference show up in this object.
     */
    public void setRecodebeanList(List<TenantInfo_RecodeBean> recodebeanList) {
        this.recodebeanList = recodebeanList;
    }

    public void setRoom_sn(String room_sn) {
        this.room_sn = room_sn;
    }

    public void setStoried_name(String storied_name) {
        this.storied_name = storied_name;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public void setTenant_cardType(String tenant_cardType) {
        this.tenant_cardType = tenant_cardType;
    }

    public void setTenant_idcard(String tenant_idcard) {
        this.tenant_idcard = tenant_idcard;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    public void setTenant_phone(String tenant_phone) {
        this.tenant_phone = tenant_phone;
    }
}
