/*
 * Holds a home page summary of past bills that were not collected. The header matches the other
 * reply classes, service_list is untyped, and service_extra carries one amount and two counts, all
 * as strings. The outer objectFromData parses everything with Gson, and the nested factory parses
 * only the summary. A field is filled only when its name matches a JSON key exactly.
 */
package com.lantario.fine.module.home.entity;

import com.google.gson.Gson;

import java.util.List;

public class HomepagerPastNoCollect {


    private String service_code;
    private ServiceExtraBean service_extra;
    private List<?> service_list;
    private String service_msg;
    private int service_total;

    /**
     * Makes a new Gson for each call. Malformed input throws, and a missing service_extra leaves
     * it null.
     */
    public static HomepagerPastNoCollect objectFromData(String str) {

        return new Gson().fromJson(str, HomepagerPastNoCollect.class);
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public ServiceExtraBean getService_extra() {
        return service_extra;
    }

    public void setService_extra(ServiceExtraBean service_extra) {
        this.service_extra = service_extra;
    }

    public List<?> getService_list() {
        return service_list;
    }

    public void setService_list(List<?> service_list) {
        this.service_list = service_list;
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

    /**
     * Summary of the outstanding past bills.
     */
    public static class ServiceExtraBean {

        public static ServiceExtraBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceExtraBean.class);
        }

        private String amount;
        /**
         * A count stored as text rather than int, so a numeric JSON value arrives as its decimal
         * string, and any arithmetic needs a parse.
         */
        private String townum;
        /**
         * Text like townum, and null when its key is absent.
         */
        private String unnum;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTownum() {
            return townum;
        }

        public void setTownum(String townum) {
            this.townum = townum;
        }

        public String getUnnum() {
            return unnum;
        }

        public void setUnnum(String unnum) {
            this.unnum = unnum;
        }
    }
}
