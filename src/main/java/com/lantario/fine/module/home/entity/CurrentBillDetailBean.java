/*
 * Models a bill detail reply. A header holds the code, message and total, service_extra is
 * untyped, and service_list holds one ServiceListBean per bill item. The outer objectFromData
 * parses the whole tree with Gson, and the nested factory parses a single item. Gson maps by exact
 * field name, so renaming a field silently stops it from being filled.
 */
package com.lantario.fine.module.home.entity;

import com.google.gson.Gson;

import java.util.List;

public class CurrentBillDetailBean {


    /**
     * A String here, so Gson stores a numeric JSON code such as 200 as "200", and callers must
     * compare text, not numbers.
     */
    private String service_code;
    private String service_msg;
    private int service_total;
    /**
     * Typed as a wildcard list, so Gson fills it with generic values (maps, lists, strings,
     * doubles). If the server sends a JSON object rather than an array for this key, the parse
     * throws.
     */
    private List<?> service_extra;
    private List<ServiceListBean> service_list;

    /**
     * Makes a new Gson for each call. Fields that are absent from the JSON stay null, or 0 for
     * service_total.
     */
    public static CurrentBillDetailBean objectFromData(String str) {

        return new Gson().fromJson(str, CurrentBillDetailBean.class);
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public String getService_msg() {
        return service_msg;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public int getService_total() {
        return service_total;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    public List<?> getService_extra() {
        return service_extra;
    }

    public void setService_extra(List<?> service_extra) {
        this.service_extra = service_extra;
    }

    public List<ServiceListBean> getService_list() {
        return service_list;
    }

    public void setService_list(List<ServiceListBean> service_list) {
        this.service_list = service_list;
    }

    /**
     * One bill item. Its shape matches AdminMoneyItem.ServiceListBean, but it is a distinct type.
     */
    public static class ServiceListBean {

        public static ServiceListBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceListBean.class);
        }

        private String item_name;
        private String item_id;
        /**
         * Kept as text, so totals need a numeric parse by the caller, and a null or non-numeric
         * value has to be handled there.
         */
        private String item_amount;
        private String item_status;
        private String item_is_edit;

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getItem_amount() {
            return item_amount;
        }

        public void setItem_amount(String item_amount) {
            this.item_amount = item_amount;
        }

        public String getItem_status() {
            return item_status;
        }

        public void setItem_status(String item_status) {
            this.item_status = item_status;
        }

        public String getItem_is_edit() {
            return item_is_edit;
        }

        public void setItem_is_edit(String item_is_edit) {
            this.item_is_edit = item_is_edit;
        }
    }
}
