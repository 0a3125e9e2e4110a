/*
 * Holds one parsed server reply that carries an admin money breakdown. A JSON string goes into the
 * static objectFromData on the outer class, and Gson builds the whole tree in one pass: the header
 * fields, then a single DetailBean inside service_extra, then one ServiceListBean for each element
 * of service_list. Each nested bean also has its own objectFromData, so a fragment can be parsed
 * on its own. Gson matches JSON keys to field names exactly, so the snake_case names must stay as
 * they are.
 */
package com.lantario.fine.module.home.entity;

import com.google.gson.Gson;

import java.util.List;

public class AdminMoneyItem {


    /**
     * Makes a fresh Gson for each call and maps by field name. A malformed string makes Gson throw
     * its JsonSyntaxException, and any key missing from the JSON leaves its field at the Java
     * default (0 or null).
     */
    public static AdminMoneyItem objectFromData(String str) {

        return new Gson().fromJson(str, AdminMoneyItem.class);
    }
    /**
     * Stays 0 when the reply has no such key, so 0 can't tell "no items" apart from "key absent".
     */
    private int service_total;
    private String service_msg;
    /**
     * Declared int here, unlike the String code in the sibling reply classes. Gson accepts both
     * 200 and "200" for it, but a non-numeric string such as "ok" makes the whole parse fail.
     */
    private int service_code;
    /**
     * Parsed as an object. If the server sends an array or another shape for this key, Gson throws
     * instead of leaving it null.
     */
    private ServiceExtraBean service_extra;
    /**
     * Null when the key is absent and empty when the JSON array is empty, so callers must check
     * both before iterating.
     */
    private List<ServiceListBean> service_list;

    public int getService_total() {
        return service_total;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    public String getService_msg() {
        return service_msg;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public int getService_code() {
        return service_code;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public ServiceExtraBean getService_extra() {
        return service_extra;
    }

    public void setService_extra(ServiceExtraBean service_extra) {
        this.service_extra = service_extra;
    }

    public List<ServiceListBean> getService_list() {
        return service_list;
    }

    public void setService_list(List<ServiceListBean> service_list) {
        this.service_list = service_list;
    }

    /**
     * Wrapper whose only content is the detail object nested one level down in service_extra.
     */
    public static class ServiceExtraBean {

        public static ServiceExtraBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceExtraBean.class);
        }

        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Period and room data for the bill. The start and end times are kept as raw strings, so
         * any date parsing or ordering is left to the caller.
         */
        public static class DetailBean {

            public static DetailBean objectFromData(String str) {

                return new Gson().fromJson(str, DetailBean.class);
            }

            private String period_end_time;
            private String order_room_sn;
            private String period_start_time;
            private String order_storied_name;
            private String order_tenant_name;

            public String getPeriod_end_time() {
                return period_end_time;
            }

            public void setPeriod_end_time(String period_end_time) {
                this.period_end_time = period_end_time;
            }

            public String getOrder_room_sn() {
                return order_room_sn;
            }

            public void setOrder_room_sn(String order_room_sn) {
                this.order_room_sn = order_room_sn;
            }

            public String getPeriod_start_time() {
                return period_start_time;
            }

            public void setPeriod_start_time(String period_start_time) {
                this.period_start_time = period_start_time;
            }

            public String getOrder_storied_name() {
                return order_storied_name;
            }

            public void setOrder_storied_name(String order_storied_name) {
                this.order_storied_name = order_storied_name;
            }

            public String getOrder_tenant_name() {
                return order_tenant_name;
            }

            public void setOrder_tenant_name(String order_tenant_name) {
                this.order_tenant_name = order_tenant_name;
            }
        }
    }

    /**
     * One line item of the breakdown, with the same field set as
     * CurrentBillDetailBean.ServiceListBean but a separate type, so values can't be passed between
     * the two without copying.
     */
    public static class ServiceListBean {

        public static ServiceListBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceListBean.class);
        }

        private String item_name;
        private String item_id;
        /**
         * The amount is kept as text. Summing items needs an explicit numeric parse, and "12.50"
         * stays exact only if it is parsed into a decimal type rather than a double.
         */
        private String item_amount;
        private String item_status;
        /**
         * Kept as a string flag, so the test for whether an item may be edited is a string
         * comparison done by the caller.
         */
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
