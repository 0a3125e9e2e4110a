/*
 * Holds an account settlement reply: a header of code, message and total, an untyped service_list,
 * and a ServiceExtraBean with the order, deposit, member and sum money, pay type, and a list of
 * ItemBean entries. Unlike its siblings it has no Gson factory or import, so it is filled through
 * the setters or by a mapper that binds by field name. The nesting goes outer reply, then extra,
 * then item list, and each level may be null if its key is missing.
 */
package com.lantario.fine.module.home.entity;

import java.util.List;

public class HasAccountInfoItem {

    /**
     * An int here, so a mapper fed a non-numeric code can't fill it, whereas the String codes in
     * sibling classes accept any text.
     */
    private int service_code;
    private ServiceExtraBean service_extra;
    /**
     * Wildcard list whose elements carry no declared type. The useful payload sits in
     * service_extra, not here.
     */
    private List<?> service_list;
    private String service_msg;
    private int service_total;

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
     * Order-level settlement data. Every money value is a string, so any total computed from
     * memberMoney, sumMoney or order_deposit_money needs explicit parsing.
     */
    public static class ServiceExtraBean {

        private String order_action;
        private String order_deposit_money;
        private String order_id;
        private String order_tenant_name;
        private String order_exit_time;
        private String period_id;
        /**
         * camelCase, unlike the snake_case fields around it. A key-matching mapper only fills it
         * from a key spelled memberMoney exactly.
         */
        private String memberMoney;
        private String sumMoney;
        private String order_sn;
        /**
         * Also camelCase and text. The caller compares it as a string to choose a payment path.
         */
        private String payType;
        /**
         * The per-charge entries for this order. Null if absent, so check before iterating.
         */
        private List<ItemBean> item;

        public String getOrder_action() {
            return order_action;
        }

        public String getOrder_deposit_money() {
            return order_deposit_money;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_tenant_name() {
            return order_tenant_name;
        }

        public String getOrder_exit_time() {
            return order_exit_time;
        }

        public String getPeriod_id() {
            return period_id;
        }

        public String getMemberMoney() {
            return memberMoney;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPayType() {
            return payType;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setOrder_action(String order_action) {
            this.order_action = order_action;
        }

        public void setOrder_deposit_money(String order_deposit_money) {
            this.order_deposit_money = order_deposit_money;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_tenant_name(String order_tenant_name) {
            this.order_tenant_name = order_tenant_name;
        }

        public void setOrder_exit_time(String order_exit_time) {
            this.order_exit_time = order_exit_time;
        }

        public void setPeriod_id(String period_id) {
            this.period_id = period_id;
        }

        public void setMemberMoney(String memberMoney) {
            this.memberMoney = memberMoney;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * One settled charge. water_sn is the only field that is not shared with the item beans in
         * the other reply classes.
         */
        public static class ItemBean {

            private String water_sn;
            private String item_name;
            private String item_status;
            /**
             * Text amount, so summing entries needs a numeric parse by the caller.
             */
            private String item_amount;

            public String getWater_sn() {
                return water_sn;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getItem_status() {
                return item_status;
            }

            public String getItem_amount() {
                return item_amount;
            }

            public void setWater_sn(String water_sn) {
                this.water_sn = water_sn;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public void setItem_status(String item_status) {
                this.item_status = item_status;
            }

            public void setItem_amount(String item_amount) {
                this.item_amount = item_amount;
            }
        }
    }
}
