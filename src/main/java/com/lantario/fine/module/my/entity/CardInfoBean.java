/*
 * Wraps a response made of an int code, a message, an int total, an untyped list and one nested
 * ServiceExtraBean carrying twenty-six string fields about a card. Both classes are plain holders:
 * getters return the stored field and setters assign it with no validation, conversion or copying.
 * Each value is whatever a caller last set, or the default 0 for ints and null for objects.
 */
package com.lantario.fine.module.my.entity;

import java.util.List;

public class CardInfoBean {

    /**
     * Defaults to 0 when never set, so a reader can't tell an unset code from a real code of 0.
     */
    private int service_code;
    private ServiceExtraBean service_extra;
    private String service_msg;
    /**
     * Stored independently of service_list; nothing here keeps it equal to the list size.
     */
    private int service_total;
    /**
     * Typed List<?>, so elements come back as Object and callers must cast them; the setter keeps
     * the caller's list reference, so later changes to that list show through the getter.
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
     * Static nested, so it can be created without a CardInfoBean instance; it shares the simple
     * name ServiceExtraBean with the nested classes of CardItem and HisFeedbackBean, so code using
     * more than one must qualify them by outer class.
     */
    public static class ServiceExtraBean {

        /**
         * Every field is a String, including ones whose names suggest counts, amounts, rates and
         * times, so any arithmetic or comparison needs the caller to parse them, and a malformed
         * value only surfaces there.
         */
        private String card_auto_times;
        private String card_back_name;
        private String card_budget;
        /**
         * Start and end times are independent strings; no check here keeps card_start_time before
         * card_end_time or fixes their format.
         */
        private String card_end_time;
        private String card_front_name;
        private String card_fsjz_times;
        private String card_fssz_times;
        private String card_id;
        /**
         * The _ch fields sit beside card_limit_money, card_money, card_type and card_use_on with
         * no code linking them, so setting one leaves its partner unchanged.
         */
        private String card_limit_money;
        private String card_limit_money_ch;
        private String card_limit_times;
        private String card_money;
        private String card_money_ch;
        private String card_rate;
        private String card_send_action;
        /**
         * card_send_total, card_used_total and card_limit_times are unrelated strings here;
         * nothing compares used against sent or against the limit.
         */
        private String card_send_total;
        private String card_start_time;
        /**
         * Free text; no set of allowed status values is enforced.
         */
        private String card_status;
        private String card_type;
        private String card_type_ch;
        private String card_use_limit;
        private String card_use_on;
        private String card_use_on_ch;
        private String card_use_rule;
        private String card_used_total;
        private String card_worth;

        /**
         * Each accessor below returns or assigns exactly one field, and its name follows the field
         * spelling, so the JavaBeans property equals the field name, e.g. getCard_fsjz_times maps
         * to card_fsjz_times.
         */
        public String getCard_auto_times() {
            return card_auto_times;
        }

        public String getCard_back_name() {
            return card_back_name;
        }

        public String getCard_budget() {
            return card_budget;
        }

        public String getCard_end_time() {
            return card_end_time;
        }

        public String getCard_front_name() {
            return card_front_name;
        }

        public String getCard_fsjz_times() {
            return card_fsjz_times;
        }

        public String getCard_fssz_times() {
            return card_fssz_times;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCard_limit_money() {
            return card_limit_money;
        }

        public String getCard_limit_money_ch() {
            return card_limit_money_ch;
        }

        public String getCard_limit_times() {
            return card_limit_times;
        }

        public String getCard_money() {
            return card_money;
        }

        public String getCard_money_ch() {
            return card_money_ch;
        }

        public String getCard_rate() {
            return card_rate;
        }

        public String getCard_send_action() {
            return card_send_action;
        }

        public String getCard_send_total() {
            return card_send_total;
        }

        public String getCard_start_time() {
            return card_start_time;
        }

        public String getCard_status() {
            return card_status;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getCard_type_ch() {
            return card_type_ch;
        }

        public String getCard_use_limit() {
            return card_use_limit;
        }

        public String getCard_use_on() {
            return card_use_on;
        }

        public String getCard_use_on_ch() {
            return card_use_on_ch;
        }

        public String getCard_use_rule() {
            return card_use_rule;
        }

        public String getCard_used_total() {
            return card_used_total;
        }

        public String getCard_worth() {
            return card_worth;
        }

        /**
         * Setters accept null and empty strings alike; the two stay distinct values for callers
         * that test for either.
         */
        public void setCard_auto_times(String card_auto_times) {
            this.card_auto_times = card_auto_times;
        }

        public void setCard_back_name(String card_back_name) {
            this.card_back_name = card_back_name;
        }

        public void setCard_budget(String card_budget) {
            this.card_budget = card_budget;
        }

        public void setCard_end_time(String card_end_time) {
            this.card_end_time = card_end_time;
        }

        public void setCard_front_name(String card_front_name) {
            this.card_front_name = card_front_name;
        }

        public void setCard_fsjz_times(String card_fsjz_times) {
            this.card_fsjz_times = card_fsjz_times;
        }

        public void setCard_fssz_times(String card_fssz_times) {
            this.card_fssz_times = card_fssz_times;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCard_limit_money(String card_limit_money) {
            this.card_limit_money = card_limit_money;
        }

        public void setCard_limit_money_ch(String card_limit_money_ch) {
            this.card_limit_money_ch = card_limit_money_ch;
        }

        public void setCard_limit_times(String card_limit_times) {
            this.card_limit_times = card_limit_times;
        }

        public void setCard_money(String card_money) {
            this.card_money = card_money;
        }

        public void setCard_money_ch(String card_money_ch) {
            this.card_money_ch = card_money_ch;
        }

        public void setCard_rate(String card_rate) {
            this.card_rate = card_rate;
        }

        public void setCard_send_action(String card_send_action) {
            this.card_send_action = card_send_action;
        }

        public void setCard_send_total(String card_send_total) {
            this.card_send_total = card_send_total;
        }

        public void setCard_start_time(String card_start_time) {
            this.card_start_time = card_start_time;
        }

        public void setCard_status(String card_status) {
            this.card_status = card_status;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public void setCard_type_ch(String card_type_ch) {
            this.card_type_ch = card_type_ch;
        }

        public void setCard_use_limit(String card_use_limit) {
            this.card_use_limit = card_use_limit;
        }

        public void setCard_use_on(String card_use_on) {
            this.card_use_on = card_use_on;
        }

        public void setCard_use_on_ch(String card_use_on_ch) {
            this.card_use_on_ch = card_use_on_ch;
        }

        public void setCard_use_rule(String card_use_rule) {
            this.card_use_rule = card_use_rule;
        }

        public void setCard_used_total(String card_used_total) {
            this.card_used_total = card_used_total;
        }

        public void setCard_worth(String card_worth) {
            this.card_worth = card_worth;
        }
    }
}
