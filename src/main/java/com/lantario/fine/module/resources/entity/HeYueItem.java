/*
 * Models a nested result for orders: an int code, a message, an int total, an untyped list and an
 * extra object. The extra object carries a list of OrdersBean plus one ContinueOrderBean and one
 * CurrentOrderBean. All three bean types declare the same eighteen string fields with identical
 * accessors, but they are separate classes. A value of one cannot be assigned to another, and any
 * field change must be made in all three. A caller reaches order data through getService_extra and
 * then getOrders, getContinueOrder or getCurrentOrder, checking each result for null.
 */
package com.lantario.fine.module.resources.entity;

import java.util.List;

/**
 * 合同返回实体
 */
public class HeYueItem {
    /**
     * A primitive int, so an unset code reads as 0.
     */
    private int service_code;
    private String service_msg;
    /**
     * Kept apart from service_list. Nothing ties it to that list's size or to the size of the
     * orders list below.
     */
    private int service_total;
    /**
     * Wildcard element type: reads return Object, and only null can be added through this
     * reference.
     */
    private List<?> service_list;
    /**
     * The only path to order data. It is null until setService_extra runs.
     */
    private ServiceExtraBean service_extra;

    public int getService_code() {
        return service_code;
    }

    public String getService_msg() {
        return service_msg;
    }

    public int getService_total() {
        return service_total;
    }

    /**
     * Hands back the field itself, so changes through the result affect this object.
     */
    public List<?> getService_list() {
        return service_list;
    }

    public ServiceExtraBean getService_extra() {
        return service_extra;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    /**
     * Stores the caller's list reference unchanged.
     */
    public void setService_list(List<?> service_list) {
        this.service_list = service_list;
    }

    public void setService_extra(ServiceExtraBean service_extra) {
        this.service_extra = service_extra;
    }

    /**
     * A static nested holder whose three fields are set independently. For example, orders can be
     * filled while continueOrder and currentOrder stay null.
     */
    public static class ServiceExtraBean {
        /**
         * Several orders as OrdersBean. May be null or empty.
         */
        private List<OrdersBean> orders;
        /**
         * A single order of its own type, held apart from the list. Nothing here links it to any
         * entry of orders.
         */
        private ContinueOrderBean continueOrder;
        /**
         * Another single order in a third type. It is likewise not linked to the list or to
         * continueOrder.
         */
        private CurrentOrderBean currentOrder;

        /**
         * Returns the stored list, not a copy.
         */
        public List<OrdersBean> getOrders() {
            return orders;
        }

        public ContinueOrderBean getContinueOrder() {
            return continueOrder;
        }

        public CurrentOrderBean getCurrentOrder() {
            return currentOrder;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show through getOrders.
         */
        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        public void setContinueOrder(ContinueOrderBean continueOrder) {
            this.continueOrder = continueOrder;
        }

        /**
         * Stores the argument unchanged. Passing null clears the current order.
         */
        public void setCurrentOrder(CurrentOrderBean currentOrder) {
            this.currentOrder = currentOrder;
        }

        /**
         * One order in the list. Its field set repeats name for name in ContinueOrderBean and
         * CurrentOrderBean.
         */
        public static class OrdersBean {
            /**
             * order_id	varchar	订单ID
             * order_sn	varchar	订单号
             * storied_name	varchar	小区名
             * storied_address	varchar	小区地址
             * status	varchar	订单状态
             * start_time	varchar	开始时间
             * end_time	varchar	结束时间
             * total_money	varchar	总金额
             * pay_num	varchar	支付期数
             * deposit_money	varchar	押金
             * rent_money	varchar	租金
             * fledge_num	varchar	保洁期数
             * tenant_name	varchar	租客姓名
             * tenant_sex	varchar	租客性别（男女）
             * tenant_phone	varchar	租客手机号
             * tenant_idcard	varchar	租客身份证号
             * tenant_id	varchar	租客ID
             * order_action	varchar	操作(续租,解约)
             */

            private String order_id;
            private String order_sn;
            private String storied_name;
            private String storied_address;
            /**
             * Free text. No set of allowed status values is enforced here.
             */
            private String status;
            /**
             * start_time and end_time are strings with no format check. Ordering or comparing them
             * needs parsing first.
             */
            private String start_time;
            private String end_time;
            /**
             * total_money, deposit_money and rent_money are strings. Any sum or comparison must
             * parse them and handle null or non-numeric text.
             */
            private String total_money;
            /**
             * pay_num and fledge_num are counts stored as text. For example, "12" must be parsed
             * to 12 before use in any calculation.
             */
            private String pay_num;
            private String deposit_money;
            private String rent_money;
            private String fledge_num;
            private String tenant_name;
            private String tenant_sex;
            private String tenant_phone;
            /**
             * Kept as an unmasked string, exactly as it was set.
             */
            private String tenant_idcard;
            private String tenant_id;
            /**
             * Holds whatever text was set. The class does not restrict it to any list of actions.
             */
            private String order_action;

            /**
             * Each getter returns its field as stored, or null if it was never set. None computes
             * or formats a value.
             */
            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getStoried_name() {
                return storied_name;
            }

            public String getStoried_address() {
                return storied_address;
            }

            public String getStatus() {
                return status;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            /**
             * Returns the text as stored. A value set as "1200.00" comes back as that exact
             * string, not as a number.
             */
            public String getTotal_money() {
                return total_money;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getDeposit_money() {
                return deposit_money;
            }

            public String getRent_money() {
                return rent_money;
            }

            public String getFledge_num() {
                return fledge_num;
            }

            public String getTenant_name() {
                return tenant_name;
            }

            public String getTenant_sex() {
                return tenant_sex;
            }

            public String getTenant_phone() {
                return tenant_phone;
            }

            public String getTenant_idcard() {
                return tenant_idcard;
            }

            public String getTenant_id() {
                return tenant_id;
            }

            public String getOrder_action() {
                return order_action;
            }

            /**
             * Each setter stores its argument as given, including null or an empty string, with no
             * trimming or validation.
             */
            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setStoried_name(String storied_name) {
                this.storied_name = storied_name;
            }

            public void setStoried_address(String storied_address) {
                this.storied_address = storied_address;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public void setPay_num(String pay_num) {
                this.pay_num = pay_num;
            }

            public void setDeposit_money(String deposit_money) {
                this.deposit_money = deposit_money;
            }

            public void setRent_money(String rent_money) {
                this.rent_money = rent_money;
            }

            public void setFledge_num(String fledge_num) {
                this.fledge_num = fledge_num;
            }

            public void setTenant_name(String tenant_name) {
                this.tenant_name = tenant_name;
            }

            public void setTenant_sex(String tenant_sex) {
                this.tenant_sex = tenant_sex;
            }

            public void setTenant_phone(String tenant_phone) {
                this.tenant_phone = tenant_phone;
            }

            public void setTenant_idcard(String tenant_idcard) {
                this.tenant_idcard = tenant_idcard;
            }

            public void setTenant_id(String tenant_id) {
                this.tenant_id = tenant_id;
            }

            public void setOrder_action(String order_action) {
                this.order_action = order_action;
            }
        }

        /**
         * Same eighteen fields and accessors as OrdersBean, in a distinct class. Code handling
         * both must copy field by field or repeat its logic.
         */
        public static class ContinueOrderBean {
            private String order_id;
            private String order_sn;
            private String storied_name;
            private String storied_address;
            private String status;
            private String start_time;
            private String end_time;
            /**
             * Money values are text here too, so parse them before any arithmetic.
             */
            private String total_money;
            /**
             * Period counts are stored as strings, as in OrdersBean.
             */
            private String pay_num;
            private String deposit_money;
            private String rent_money;
            private String fledge_num;
            private String tenant_name;
            private String tenant_sex;
            private String tenant_phone;
            private String tenant_idcard;
            private String tenant_id;
            /**
             * Free text, as in OrdersBean, with no restriction on allowed values.
             */
            private String order_action;

            /**
             * Getters return stored values unchanged, or null if never set.
             */
            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getStoried_name() {
                return storied_name;
            }

            public String getStoried_address() {
                return storied_address;
            }

            public String getStatus() {
                return status;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            /**
             * Returns the exact text set, for example "800" stays "800". No currency or decimal
             * handling happens here.
             */
            public String getTotal_money() {
                return total_money;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getDeposit_money() {
                return deposit_money;
            }

            public String getRent_money() {
                return rent_money;
            }

            public String getFledge_num() {
                return fledge_num;
            }

            public String getTenant_name() {
                return tenant_name;
            }

            public String getTenant_sex() {
                return tenant_sex;
            }

            public String getTenant_phone() {
                return tenant_phone;
            }

            public String getTenant_idcard() {
                return tenant_idcard;
            }

            public String getTenant_id() {
                return tenant_id;
            }

            public String getOrder_action() {
                return order_action;
            }

            /**
             * Setters store the argument unchanged. Nothing compares it with values in OrdersBean
             * or CurrentOrderBean.
             */
            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setStoried_name(String storied_name) {
                this.storied_name = storied_name;
            }

            public void setStoried_address(String storied_address) {
                this.storied_address = storied_address;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public void setPay_num(String pay_num) {
                this.pay_num = pay_num;
            }

            public void setDeposit_money(String deposit_money) {
                this.deposit_money = deposit_money;
            }

            public void setRent_money(String rent_money) {
                this.rent_money = rent_money;
            }

            public void setFledge_num(String fledge_num) {
                this.fledge_num = fledge_num;
            }

            public void setTenant_name(String tenant_name) {
                this.tenant_name = tenant_name;
            }

            public void setTenant_sex(String tenant_sex) {
                this.tenant_sex = tenant_sex;
            }

            public void setTenant_phone(String tenant_phone) {
                this.tenant_phone = tenant_phone;
            }

            public void setTenant_idcard(String tenant_idcard) {
                this.tenant_idcard = tenant_idcard;
            }

            public void setTenant_id(String tenant_id) {
                this.tenant_id = tenant_id;
            }

            /**
             * Last call wins; only the most recent value is kept.
             */
            public void setOrder_action(String order_action) {
                this.order_action = order_action;
            }
        }

        /**
         * A third copy of the same field set in its own class. A field added to one of the three
         * beans is absent from the others until added there too.
         */
        public static class CurrentOrderBean {
            private String order_id;
            private String order_sn;
            private String storied_name;
            private String storied_address;
            /**
             * Free-text status with no enforced values.
             */
            private String status;
            private String start_time;
            private String end_time;
            /**
             * Money fields are strings and need parsing before use.
             */
            private String total_money;
            /**
             * Period counts are text, so "6" must be parsed before use as a number.
             */
            private String pay_num;
            private String deposit_money;
            private String rent_money;
            private String fledge_num;
            private String tenant_name;
            private String tenant_sex;
            private String tenant_phone;
            private String tenant_idcard;
            private String tenant_id;
            /**
             * Free text with no restriction on allowed actions.
             */
            private String order_action;

            /**
             * Getters return stored values as they are, or null when never set.
             */
            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getStoried_name() {
                return storied_name;
            }

            public String getStoried_address() {
                return storied_address;
            }

            public String getStatus() {
                return status;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            /**
             * A value set as "3000" comes back as the string "3000". Callers must convert it
             * themselves.
             */
            public String getTotal_money() {
                return total_money;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getDeposit_money() {
                return deposit_money;
            }

            public String getRent_money() {
                return rent_money;
            }

            public String getFledge_num() {
                return fledge_num;
            }

            public String getTenant_name() {
                return tenant_name;
            }

            public String getTenant_sex() {
                return tenant_sex;
            }

            public String getTenant_phone() {
                return tenant_phone;
            }

            public String getTenant_idcard() {
                return tenant_idcard;
            }

            public String getTenant_id() {
                return tenant_id;
            }

            public String getOrder_action() {
                return order_action;
            }

            /**
             * Setters store the argument unchanged, including null.
             */
            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setStoried_name(String storied_name) {
                this.storied_name = storied_name;
            }

            public void setStoried_address(String storied_address) {
                this.storied_address = storied_address;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public void setPay_num(String pay_num) {
                this.pay_num = pay_num;
            }

            public void setDeposit_money(String deposit_money) {
                this.deposit_money = deposit_money;
            }

            public void setRent_money(String rent_money) {
                this.rent_money = rent_money;
            }

            public void setFledge_num(String fledge_num) {
                this.fledge_num = fledge_num;
            }

            public void setTenant_name(String tenant_name) {
                this.tenant_name = tenant_name;
            }

            public void setTenant_sex(String tenant_sex) {
                this.tenant_sex = tenant_sex;
            }

            public void setTenant_phone(String tenant_phone) {
                this.tenant_phone = tenant_phone;
            }

            public void setTenant_idcard(String tenant_idcard) {
                this.tenant_idcard = tenant_idcard;
            }

            public void setTenant_id(String tenant_id) {
                this.tenant_id = tenant_id;
            }

            /**
             * Stores the given text as is. Nothing here checks it against status or any other
             * field.
             */
            public void setOrder_action(String order_action) {
                this.order_action = order_action;
            }
        }
    }
}
