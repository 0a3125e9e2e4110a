/*
 * Holds a three-level record. The outer level has a code, message, total and untyped list, plus
 * one nested ServiceExtraBean with order_, pay and sum fields. Under that sits a list of ItemBean
 * entries. Every accessor stores or returns the reference it is given, with no copying, parsing or
 * validation, so nested objects and lists are shared with whoever set them. All money, time and
 * count values inside are strings, which leaves parsing and format checks to callers.
 */
package com.lantario.fine.db.entity;

import java.util.List;

public class UnRentInfoBean {

    /**
     * service_code and service_total are ints, so an unset value reads as 0 rather than null and
     * cannot be told apart from a real zero.
     */
    private int service_code;
    /**
     * This stays null until setService_extra is called, so callers that reach into order or item
     * fields must check it first.
     */
    private ServiceExtraBean service_extra;
    private String service_msg;
    private int service_total;
    /**
     * The element type is a wildcard, so reading code must cast or inspect each element, and
     * nothing except null can be added through the List<?> type.
     */
    private List<?> service_list;

    public int getService_code() {
        return service_code;
    }

    public ServiceExtraBean getService_extra() {
        return service_extra;
    }

    public List<?> getService_list() {
        return service_list;
    }

    public String getService_msg() {
        return service_msg;
    }

    public int getService_total() {
        return service_total;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public void setService_extra(ServiceExtraBean service_extra) {
        this.service_extra = service_extra;
    }

    /**
     * Accepts a list of any element type and keeps that exact list instance.
     */
    public void setService_list(List<?> service_list) {
        this.service_list = service_list;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    /**
     * Groups the order_ fields, the pay and sum fields and the item list. Every scalar here is a
     * String, so times, amounts and counts keep whatever text format they were set with.
     */
    public static class ServiceExtraBean {

        private String order_action;
        /**
         * order_deposit_money and sumMoney are strings. Nothing here ties sumMoney to the item
         * amounts, so a stored sum and the total of the item_amount values can differ.
         */
        private String order_deposit_money;
        /**
         * Start, end and exit times are separate strings with no ordering check, so an exit time
         * earlier than the start time is stored as given.
         */
        private String order_end_time;
        private String order_exit_time;
        private String order_id;
        private String order_landlord_id;
        private String order_room_hall_num;
        private String order_room_id;
        private String order_room_num;
        private String order_room_sn;
        private String order_room_toilet_num;
        private String order_start_time;
        private String order_storied_name;
        private String order_tenant_id;
        private String order_tenant_name;
        private String order_tenant_phone;
        /**
         * payType and sumType are free text with no allowed set, so any comparison against them
         * must match the exact strings used by whoever set them.
         */
        private String payType;
        private String sumMoney;
        private String sumType;
        /**
         * This stays null until setItem runs. A null list and an empty list are different states,
         * and callers must handle each one.
         */
        private List<ItemBean> item;

        public String getOrder_action() {
            return order_action;
        }

        public String getOrder_deposit_money() {
            return order_deposit_money;
        }

        public String getOrder_end_time() {
            return order_end_time;
        }

        public String getOrder_exit_time() {
            return order_exit_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_landlord_id() {
            return order_landlord_id;
        }

        public String getOrder_room_hall_num() {
            return order_room_hall_num;
        }

        public String getOrder_room_id() {
            return order_room_id;
        }

        public String getOrder_room_num() {
            return order_room_num;
        }

        public String getOrder_room_sn() {
            return order_room_sn;
        }

        public String getOrder_room_toilet_num() {
            return order_room_toilet_num;
        }

        public String getOrder_start_time() {
            return order_start_time;
        }

        public String getOrder_storied_name() {
            return order_storied_name;
        }

        public String getOrder_tenant_id() {
            return order_tenant_id;
        }

        public String getOrder_tenant_name() {
            return order_tenant_name;
        }

        public String getOrder_tenant_phone() {
            return order_tenant_phone;
        }

        public String getPayType() {
            return payType;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public String getSumType() {
            return sumType;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean's contents.
         */
        public List<ItemBean> getItem() {
            return item;
        }

        public void setOrder_action(String order_action) {
            this.order_action = order_action;
        }

        public void setOrder_deposit_money(String order_deposit_money) {
            this.order_deposit_money = order_deposit_money;
        }

        public void setOrder_end_time(String order_end_time) {
            this.order_end_time = order_end_time;
        }

        public void setOrder_exit_time(String order_exit_time) {
            this.order_exit_time = order_exit_time;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_landlord_id(String order_landlord_id) {
            this.order_landlord_id = order_landlord_id;
        }

        public void setOrder_room_hall_num(String order_room_hall_num) {
            this.order_room_hall_num = order_room_hall_num;
        }

        public void setOrder_room_id(String order_room_id) {
            this.order_room_id = order_room_id;
        }

        public void setOrder_room_num(String order_room_num) {
            this.order_room_num = order_room_num;
        }

        public void setOrder_room_sn(String order_room_sn) {
            this.order_room_sn = order_room_sn;
        }

        public void setOrder_room_toilet_num(String order_room_toilet_num) {
            this.order_room_toilet_num = order_room_toilet_num;
        }

        public void setOrder_start_time(String order_start_time) {
            this.order_start_time = order_start_time;
        }

        public void setOrder_storied_name(String order_storied_name) {
            this.order_storied_name = order_storied_name;
        }

        public void setOrder_tenant_id(String order_tenant_id) {
            this.order_tenant_id = order_tenant_id;
        }

        public void setOrder_tenant_name(String order_tenant_name) {
            this.order_tenant_name = order_tenant_name;
        }

        public void setOrder_tenant_phone(String order_tenant_phone) {
            this.order_tenant_phone = order_tenant_phone;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }

        public void setSumType(String sumType) {
            this.sumType = sumType;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * Holds one entry of the item list: amount, id, name, status and water_sn, all strings. An
         * amount such as "12.50" must be converted by the caller before it can be summed.
         */
        public static class ItemBean {

            private String item_amount;
            private String item_id;
            private String item_name;
            private String item_status;
            /**
             * water_sn is the one field here that ThisMonthCollectBean's item fields lack, and
             * that class in turn has item_is_edit, which this class lacks.
             */
            private String water_sn;

            public String getItem_amount() {
                return item_amount;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getItem_status() {
                return item_status;
            }

            public String getWater_sn() {
                return water_sn;
            }

            public void setItem_amount(String item_amount) {
                this.item_amount = item_amount;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public void setItem_status(String item_status) {
                this.item_status = item_status;
            }

            public void setWater_sn(String water_sn) {
                this.water_sn = water_sn;
            }
        }
    }
}
