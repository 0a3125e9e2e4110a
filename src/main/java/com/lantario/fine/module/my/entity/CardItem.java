/*
 * Models a list response: code, message and total at the top, a ServiceExtraBean with three string
 * fields, and a typed list of ServiceListBean entries, each holding sixteen string fields that
 * pair card values with voucher values. All three classes only store and return values through
 * getters and setters with no checks, so unset ints read 0 and unset objects read null.
 */
package com.lantario.fine.module.my.entity;

import java.util.List;

/**
 * 卡券列表
 */

public class CardItem {

    /**
     * Zero by default, so an unset code reads the same as a code of 0.
     */
    private int service_code;
    private ServiceExtraBean service_extra;
    private String service_msg;
    /**
     * Not derived from service_list; it holds whatever was set, so it may differ from
     * service_list.size().
     */
    private int service_total;
    /**
     * Unlike CardInfoBean.service_list this list is typed, so elements need no cast; the setter
     * stores the given reference, so a null list stays null and changes to the caller's list
     * appear here.
     */
    private List<ServiceListBean> service_list;

    public int getService_code() {
        return service_code;
    }

    public ServiceExtraBean getService_extra() {
        return service_extra;
    }

    public List<ServiceListBean> getService_list() {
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

    public void setService_list(List<ServiceListBean> service_list) {
        this.service_list = service_list;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    /**
     * A different type from CardInfoBean.ServiceExtraBean despite the shared simple name; it has
     * only open_code, url and title, and none of the card fields.
     */
    public static class ServiceExtraBean {

        private String open_code;
        /**
         * Kept as a plain String; nothing here checks its form.
         */
        private String url;
        private String title;

        public String getOpen_code() {
            return open_code;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public void setOpen_code(String open_code) {
            this.open_code = open_code;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Its card_* fields repeat a subset of CardInfoBean.ServiceExtraBean's fields under the same
     * names, but with no shared type, so moving data between them means copying field by field.
     */
    public static class ServiceListBean {

        private String card_budget;
        private String card_end_time;
        private String card_front_name;
        private String card_id;
        private String card_limit_money;
        private String card_limit_money_ch;
        private String card_limit_times;
        /**
         * Money and count values stay strings, so summing or comparing card_money,
         * card_limit_money or voucher_money needs parsing by the caller.
         */
        private String card_money;
        private String card_money_ch;
        /**
         * card_start_time and card_end_time are unchecked strings, so their order and format are
         * up to whoever sets them.
         */
        private String card_start_time;
        private String card_type;
        private String card_type_ch;
        private String card_use_on;
        /**
         * The three voucher_* fields are separate from card_id; nothing ties a voucher to the card
         * fields beside it.
         */
        private String voucher_id;
        private String voucher_money;
        private String voucher_sn;

        public String getCard_budget() {
            return card_budget;
        }

        public String getCard_end_time() {
            return card_end_time;
        }

        public String getCard_front_name() {
            return card_front_name;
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

        public String getCard_start_time() {
            return card_start_time;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getCard_type_ch() {
            return card_type_ch;
        }

        public String getCard_use_on() {
            return card_use_on;
        }

        public String getVoucher_id() {
            return voucher_id;
        }

        public String getVoucher_money() {
            return voucher_money;
        }

        public String getVoucher_sn() {
            return voucher_sn;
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

        public void setCard_start_time(String card_start_time) {
            this.card_start_time = card_start_time;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public void setCard_type_ch(String card_type_ch) {
            this.card_type_ch = card_type_ch;
        }

        public void setCard_use_on(String card_use_on) {
            this.card_use_on = card_use_on;
        }

        public void setVoucher_id(String voucher_id) {
            this.voucher_id = voucher_id;
        }

        public void setVoucher_money(String voucher_money) {
            this.voucher_money = voucher_money;
        }

        public void setVoucher_sn(String voucher_sn) {
            this.voucher_sn = voucher_sn;
        }
    }
}
