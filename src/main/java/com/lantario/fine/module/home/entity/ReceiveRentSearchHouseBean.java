/*
 * Serializable flat record of a room match with its room fields and the tenant's name and phone,
 * each a String behind a plain getter and setter.
 */
package com.lantario.fine.module.home.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the computed stream version
 * and breaks reading older serialized copies.
 */
public class ReceiveRentSearchHouseBean implements Serializable {
    private String order_room_id;
    private String order_room_sn;
    private String order_storied_name;
    private String order_tenant_name;
    /**
     * The phone is kept as text, so leading zeros or a plus sign survive unchanged.
     */
    private String order_tenant_phone;

    public String getOrder_room_id() {
        return this.order_room_id;
    }

    public String getOrder_room_sn() {
        return this.order_room_sn;
    }

    public String getOrder_storied_name() {
        return this.order_storied_name;
    }

    public String getOrder_tenant_name() {
        return this.order_tenant_name;
    }

    public String getOrder_tenant_phone() {
        return this.order_tenant_phone;
    }

    public void setOrder_room_id(String order_room_id) {
        this.order_room_id = order_room_id;
    }

    public void setOrder_room_sn(String order_room_sn) {
        this.order_room_sn = order_room_sn;
    }

    public void setOrder_storied_name(String order_storied_name) {
        this.order_storied_name = order_storied_name;
    }

    public void setOrder_tenant_name(String order_tenant_name) {
        this.order_tenant_name = order_tenant_name;
    }

    public void setOrder_tenant_phone(String order_tenant_phone) {
        this.order_tenant_phone = order_tenant_phone;
    }
}
