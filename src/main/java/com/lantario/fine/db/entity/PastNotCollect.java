/*
 * Holds a Gson-parsed response in which service_extra is one object wrapping a page of DataBean
 * rows plus a PageBean of paging counters. objectFromData on the top class parses everything in
 * one pass; the nested objectFromData methods parse a fragment of the same shape on its own. Field
 * names are the JSON keys Gson matches, and amount and num in each row stay as text. service_list
 * is List<?>, so its contents come back untyped.
 */
package com.lantario.fine.db.entity;

import com.google.gson.Gson;

import java.util.List;

public class PastNotCollect {

    private String service_code;
    private String service_msg;
    private int service_total;
    /**
     * A single object here; text carrying an array in this position makes fromJson throw instead
     * of filling it.
     */
    private ServiceExtraBean service_extra;
    private List<?> service_list;

    /**
     * Null or empty input gives null, malformed JSON throws JsonSyntaxException, and missing keys
     * leave service_total 0 and the other fields null.
     */
    public static PastNotCollect objectFromData(String str) {

        return new Gson().fromJson(str, PastNotCollect.class);
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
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

    public static class ServiceExtraBean {
        /**
         * Null when the key is absent and empty when the JSON array is empty, so check both before
         * reading rows.
         */
        private List<DataBean> data;
        private PageBean page;

        public static ServiceExtraBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceExtraBean.class);
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static class DataBean {

            /**
             * amount and num are Strings, so totalling rows means parsing each one and deciding
             * what to do with null or non-numeric text.
             */
            private String amount;
            private String num;
            private String order_id;
            private String order_room_sn;
            private String order_storied_name;
            private String order_tenant_name;
            /**
             * Shares the key name period_id with NotClosingDetail and NoCollectMoneyItem, but
             * nothing here checks that the values match anything.
             */
            private String period_id;

            public static DataBean objectFromData(String str) {

                return new Gson().fromJson(str, DataBean.class);
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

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

            public String getPeriod_id() {
                return period_id;
            }

            public void setPeriod_id(String period_id) {
                this.period_id = period_id;
            }
        }

        /**
         * curpage, count and size are ints. Gson accepts numeric strings for them, but non-numeric
         * text makes parsing fail, and absent keys leave 0. Nothing here checks the length of data
         * against size or count.
         */
        public static class PageBean {

            private int curpage;
            private int count;
            private int size;

            public static PageBean objectFromData(String str) {

                return new Gson().fromJson(str, PageBean.class);
            }

            public int getCurpage() {
                return curpage;
            }

            public void setCurpage(int curpage) {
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
}
