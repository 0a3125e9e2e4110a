/*
 * Holds a home page summary of the current bill. Its header carries a code, message and total,
 * service_list is untyped, and service_extra carries the period times, paid and unpaid amounts,
 * and house counts. objectFromData on the outer class parses the whole reply with Gson, and the
 * nested factory parses just the summary object. Gson binds by exact field name, so these names
 * must match the JSON keys.
 */
package com.lantario.fine.module.home.entity;

import com.google.gson.Gson;

import java.util.List;

public class HomePagerCurrentBill {


    private String service_code;
    private ServiceExtraBean service_extra;
    /**
     * Wildcard list filled with generic values. The summary numbers live in service_extra.
     */
    private List<?> service_list;
    private String service_msg;
    private int service_total;

    /**
     * Makes a new Gson for each call. If service_extra is missing it stays null, and every summary
     * getter then needs a null check on it first.
     */
    public static HomePagerCurrentBill objectFromData(String str) {

        return new Gson().fromJson(str, HomePagerCurrentBill.class);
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
     * Bill summary for one period, holding both counts and money. The counts are ints and the
     * money values are strings.
     */
    public static class ServiceExtraBean {

        public static ServiceExtraBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceExtraBean.class);
        }

        /**
         * int count that defaults to 0 when the key is absent. Gson also accepts a numeric string
         * such as "3" here.
         */
        private int payhouse;
        /**
         * Period start kept as raw text. Display or comparison needs parsing by the caller.
         */
        private String stime;
        private String amount;
        private String etime;
        /**
         * Pairs with payhouse. Any ratio the caller derives must guard against 0 here, which is
         * also what a missing key gives.
         */
        private int allhouse;
        /**
         * Unpaid amount as text, parsed by the caller alongside amount.
         */
        private String unamount;

        public int getPayhouse() {
            return payhouse;
        }

        public void setPayhouse(int payhouse) {
            this.payhouse = payhouse;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public int getAllhouse() {
            return allhouse;
        }

        public void setAllhouse(int allhouse) {
            this.allhouse = allhouse;
        }

        public String getUnamount() {
            return unamount;
        }

        public void setUnamount(String unamount) {
            this.unamount = unamount;
        }
    }
}
