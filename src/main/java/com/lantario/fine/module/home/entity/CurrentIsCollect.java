/*
 * Holds a paged reply that lists current collection records. The outer objectFromData parses
 * everything with Gson: header fields, service_extra holding a PageBean with the paging numbers,
 * and service_list with one ServiceListBean for each record. Each nested bean has its own
 * objectFromData for parsing a fragment. Field names must match the JSON keys exactly, because
 * Gson maps by name and ignores keys it has no field for.
 */
package com.lantario.fine.module.home.entity;

import com.google.gson.Gson;

import java.util.List;

public class CurrentIsCollect {


    /**
     * Defaults to 0 when absent. Paging state is carried separately in PageBean, so this total and
     * PageBean.count are read from different keys.
     */
    private int service_total;
    private String service_msg;
    /**
     * Text, not int, so a numeric JSON code arrives as its decimal string.
     */
    private String service_code;
    private ServiceExtraBean service_extra;
    private List<ServiceListBean> service_list;

    /**
     * Makes a new Gson for each call. Malformed JSON throws, and missing nested objects are left
     * null, so getService_extra().getPage() needs null checks at both steps.
     */
    public static CurrentIsCollect objectFromData(String str) {

        return new Gson().fromJson(str, CurrentIsCollect.class);
    }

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

    public List<ServiceListBean> getService_list() {
        return service_list;
    }

    public void setService_list(List<ServiceListBean> service_list) {
        this.service_list = service_list;
    }

    /**
     * Exists only to carry the page object under service_extra.
     */
    public static class ServiceExtraBean {

        public static ServiceExtraBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceExtraBean.class);
        }

        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Paging numbers from the reply. curpage is text, while count and size are ints that Gson
         * fills from either JSON numbers or numeric strings.
         */
        public static class PageBean {

            public static PageBean objectFromData(String str) {

                return new Gson().fromJson(str, PageBean.class);
            }

            /**
             * Kept as a string, so moving to the next page requires parsing it first. Absent means
             * null, not "1".
             */
            private String curpage;
            /**
             * Stays 0 when the key is missing, which looks the same as an empty result.
             */
            private int count;
            private int size;

            public String getCurpage() {
                return curpage;
            }

            public void setCurpage(String curpage) {
                this.curpage = curpage;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }
        }
    }

    /**
     * One collection record tying an order, a period and a room to an amount and a paid value, all
     * kept as strings.
     */
    public static class ServiceListBean {

        public static ServiceListBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceListBean.class);
        }

        private String order_id;
        private String order_room_sn;
        /**
         * Amount as text. A numeric parse is needed before any arithmetic, and null is possible if
         * the key is absent.
         */
        private String amount;
        private String period_start_time;
        private String period_id;
        private String order_tenant_name;
        private String order_storied_name;
        private String period_end_time;
        /**
         * A string flag rather than a boolean, so the paid check is a text comparison done by the
         * caller.
         */
        private String paid;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_room_sn() {
            return order_room_sn;
        }

        public void setOrder_room_sn(String order_room_sn) {
            this.order_room_sn = order_room_sn;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPeriod_start_time() {
            return period_start_time;
        }

        public void setPeriod_start_time(String period_start_time) {
            this.period_start_time = period_start_time;
        }

        public String getPeriod_id() {
            return period_id;
        }

        public void setPeriod_id(String period_id) {
            this.period_id = period_id;
        }

        public String getOrder_tenant_name() {
            return order_tenant_name;
        }

        public void setOrder_tenant_name(String order_tenant_name) {
            this.order_tenant_name = order_tenant_name;
        }

        public String getOrder_storied_name() {
            return order_storied_name;
        }

        public void setOrder_storied_name(String order_storied_name) {
            this.order_storied_name = order_storied_name;
        }

        public String getPeriod_end_time() {
            return period_end_time;
        }

        public void setPeriod_end_time(String period_end_time) {
            this.period_end_time = period_end_time;
        }

        public String getPaid() {
            return paid;
        }

        public void setPaid(String paid) {
            this.paid = paid;
        }
    }
}
