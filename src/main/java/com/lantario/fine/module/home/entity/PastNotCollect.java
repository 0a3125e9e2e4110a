/*
 * Gson-mapped response wrapper for a paged list of records. The top level holds a code, a message,
 * a total and an untyped list, plus a nested extra block that carries a typed record list and
 * paging numbers. The outer type and each nested type offer a static objectFromData that parses a
 * JSON string straight into that type, so a caller can parse the whole response or just one
 * fragment. Gson fills fields by reflection, so JSON keys must match the field names exactly,
 * since no annotations rename them.
 */
package com.lantario.fine.module.home.entity;

import com.google.gson.Gson;

import java.util.List;

public class PastNotCollect {

    private String service_code;
    private ServiceExtraBean service_extra;
    /**
     * Declared with a wildcard, so Gson has no element type here and yields its generic map, list,
     * number or string values rather than beans; the typed records live in ServiceExtraBean.data
     * instead.
     */
    private List<?> service_list;
    private String service_msg;
    /**
     * A missing key leaves this at 0, and a non-numeric JSON value makes parsing fail.
     */
    private int service_total;

    /**
     * Builds a new Gson on each call and throws Gson's JsonSyntaxException on malformed input;
     * nested objects are built by Gson's reflection, not by the nested objectFromData methods.
     */
    public static PastNotCollect objectFromData(String json) {

        return new Gson().fromJson(json, PastNotCollect.class);
    }

    public String getService_code() {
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

    public void setService_code(String service_code) {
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

    public static class ServiceExtraBean {

        /**
         * Typed record list; if the key is absent or null in the JSON, this stays null, so callers
         * must check before iterating.
         */
        private List<DataBean> data;
        private PageBean page;

        public static ServiceExtraBean objectFromData(String json) {

            return new Gson().fromJson(json, ServiceExtraBean.class);
        }

        public List<DataBean> getData() {
            return data;
        }

        public PageBean getPage() {
            return page;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static class DataBean {

            /**
             * Amount and count arrive as strings, so any arithmetic needs an explicit parse, which
             * fails on empty or non-numeric text.
             */
            private String amount;
            private String num;
            private String order_id;
            private String order_room_sn;
            private String order_storied_name;
            private String order_tenant_name;
            private String period_id;

            public static DataBean objectFromData(String json) {

                return new Gson().fromJson(json, DataBean.class);
            }

            public String getAmount() {
                return amount;
            }

            public String getNum() {
                return num;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_room_sn() {
                return order_room_sn;
            }

            public String getOrder_storied_name() {
                return order_storied_name;
            }

            public String getOrder_tenant_name() {
                return order_tenant_name;
            }

            public String getPeriod_id() {
                return period_id;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setOrder_room_sn(String order_room_sn) {
                this.order_room_sn = order_room_sn;
            }

            public void setOrder_storied_name(String order_storied_name) {
                this.order_storied_name = order_storied_name;
            }

            public void setOrder_tenant_name(String order_tenant_name) {
                this.order_tenant_name = order_tenant_name;
            }

            public void setPeriod_id(String period_id) {
                this.period_id = period_id;
            }
        }

        public static class PageBean {

            /**
             * Count, current page and size all default to 0 when the page block lacks a key, so a
             * size of 0 cannot be used as a page length without checking it first.
             */
            private int count;
            private int curpage;
            private int size;

            public static PageBean objectFromData(String json) {

                return new Gson().fromJson(json, PageBean.class);
            }

            public int getCount() {
                return count;
            }

            public int getCurpage() {
                return curpage;
            }

            public int getSize() {
                return size;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setCurpage(int curpage) {
                this.curpage = curpage;
            }

            public void setSize(int size) {
                this.size = size;
            }
        }
    }
}
