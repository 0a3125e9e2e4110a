/*
 * Models a nested result with a status code, a message, a total, an untyped list and an extra
 * object. The extra object holds one order's identifiers, its total and start time, its room_sn
 * and storied_name labels, tenant fields and a list of trade entries. A caller reaches the trades
 * through getService_extra, then getRecode, then each RecodeBean getter. Any link in that chain is
 * null until its setter runs, so each step needs a null check. Amounts, times and statuses are all
 * strings that are never parsed here.
 */
package com.lantario.fine.module.resources.entity;

import java.util.List;

public class GiveMoneyRecodeItem {
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int service_code;
    private String service_msg;
    /**
     * Set separately from service_list. Nothing keeps it equal to that list's size or to the
     * number of trade entries.
     */
    private int service_total;
    /**
     * Wildcard element type: reads return Object, so callers must cast, and only null can be added
     * through this reference.
     */
    private List<?> service_list;
    /**
     * Null until setService_extra is called. All order, tenant and trade data hangs off it.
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
     * Returns the field itself rather than a copy, so changes made through the result are seen by
     * this object.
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

    public void setService_list(List<?> service_list) {
        this.service_list = service_list;
    }

    public void setService_extra(ServiceExtraBean service_extra) {
        this.service_extra = service_extra;
    }

    /**
     * A static nested class, so it can be created without an outer instance. Its fields are
     * independent, and any of them may be null.
     */
    public static class ServiceExtraBean {

        private String order_id;
        /**
         * The total as text. Nothing checks it against the trade_money values in recode. For
         * example, "300" here alongside entries of "100" and "150" is stored without complaint.
         */
        private String sum_money;
        private String start_time;
        private String room_sn;
        private String storied_name;
        private String tenant_name;
        private String tenant_idcard;
        private String tenant_phone;
        private String tenant_sex;
        /**
         * May be null or empty. Each element is one trade entry.
         */
        private List<RecodeBean> recode;

        public String getOrder_id() {
            return order_id;
        }

        public String getSum_money() {
            return sum_money;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getRoom_sn() {
            return room_sn;
        }

        public String getStoried_name() {
            return storied_name;
        }

        public String getTenant_name() {
            return tenant_name;
        }

        public String getTenant_idcard() {
            return tenant_idcard;
        }

        public String getTenant_phone() {
            return tenant_phone;
        }

        public String getTenant_sex() {
            return tenant_sex;
        }

        /**
         * Returns the stored list, so a caller iterating it must first guard against null.
         */
        public List<RecodeBean> getRecode() {
            return recode;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setRoom_sn(String room_sn) {
            this.room_sn = room_sn;
        }

        public void setStoried_name(String storied_name) {
            this.storied_name = storied_name;
        }

        public void setTenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
        }

        public void setTenant_idcard(String tenant_idcard) {
            this.tenant_idcard = tenant_idcard;
        }

        public void setTenant_phone(String tenant_phone) {
            this.tenant_phone = tenant_phone;
        }

        public void setTenant_sex(String tenant_sex) {
            this.tenant_sex = tenant_sex;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show through getRecode.
         */
        public void setRecode(List<RecodeBean> recode) {
            this.recode = recode;
        }

        /**
         * One trade entry whose fields are all strings. period_num and trade_money need parsing
         * before any arithmetic, and trade_pay_time needs parsing before any date comparison.
         */
        public static class RecodeBean {
            private String trade_id;
            private String trade_sn;
            private String trade_pay_time;
            private String period_num;
            /**
             * Text such as "99.50" comes back from getTrade_money as that exact string; a missing
             * value comes back as null, not 0.
             */
            private String trade_money;
            /**
             * trade_pay_type, trade_pay_way and trade_pay_method are three separate free-text
             * fields. None is derived from another.
             */
            private String trade_pay_type;
            private String trade_pay_way;
            private String trade_pay_method;
            /**
             * Free text. No set of allowed statuses is enforced here.
             */
            private String trade_status;

            public String getTrade_id() {
                return trade_id;
            }

            public String getTrade_sn() {
                return trade_sn;
            }

            public String getTrade_pay_time() {
                return trade_pay_time;
            }

            public String getPeriod_num() {
                return period_num;
            }

            public String getTrade_money() {
                return trade_money;
            }

            public String getTrade_pay_type() {
                return trade_pay_type;
            }

            public String getTrade_pay_way() {
                return trade_pay_way;
            }

            public String getTrade_pay_method() {
                return trade_pay_method;
            }

            public String getTrade_status() {
                return trade_status;
            }

            /**
             * Each setter stores its argument unchanged, including null or an empty string, with
             * no trimming.
             */
            public void setTrade_id(String trade_id) {
                this.trade_id = trade_id;
            }

            public void setTrade_sn(String trade_sn) {
                this.trade_sn = trade_sn;
            }

            public void setTrade_pay_time(String trade_pay_time) {
                this.trade_pay_time = trade_pay_time;
            }

            public void setPeriod_num(String period_num) {
                this.period_num = period_num;
            }

            public void setTrade_money(String trade_money) {
                this.trade_money = trade_money;
            }

            public void setTrade_pay_type(String trade_pay_type) {
                this.trade_pay_type = trade_pay_type;
            }

            public void setTrade_pay_way(String trade_pay_way) {
                this.trade_pay_way = trade_pay_way;
            }

            public void setTrade_pay_method(String trade_pay_method) {
                this.trade_pay_method = trade_pay_method;
            }

            /**
             * As with the other setters, the last call wins. Calling it twice keeps only the
             * second value.
             */
            public void setTrade_status(String trade_status) {
                this.trade_status = trade_status;
            }
        }
    }
}
