/*
 * Models a finance report reply parsed from JSON with Gson. sum holds totals, page holds paging
 * values, and res holds the report's groups, each a time plus its list of item records. Gson
 * matches JSON keys to field names, so renaming a field stops that key from being read. Every
 * class offers objectFromData to parse just itself from a JSON string, and Finance1Adapter reads
 * res and flattens each group into a header entry followed by its items.
 */
package com.lantario.fine.module.finace.entity;

import com.google.gson.Gson;

import java.util.List;

public class FinanceReportBean {

    private SumBean sum;
    private PageBean page;
    private List<ResBean> res;

    /**
     * Builds a new Gson on each call. Malformed JSON makes fromJson throw JsonSyntaxException, and
     * a key missing from the JSON leaves the matching object field null.
     */
    public static FinanceReportBean objectFromData(String str) {
        return new Gson().fromJson(str, FinanceReportBean.class);
    }

    public SumBean getSum() {
        return sum;
    }

    public PageBean getPage() {
        return page;
    }

    public List<ResBean> getRes() {
        return res;
    }

    public void setSum(SumBean sum) {
        this.sum = sum;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    @Override
    public String toString() {
        return "FinanceReportBean{" +
                "sum=" + sum +
                ", page=" + page +
                ", res=" + res +
                '}';
    }

    /**
     * The four totals are keyed by their field names exactly as written, so the JSON keys must use
     * those same names; an absent key leaves a total at 0.0.
     */
    public static class SumBean {

        private double 其他费;
        private double 电费;
        private double 水费;
        private double 租金;

        public static SumBean objectFromData(String str) {
            return new Gson().fromJson(str, SumBean.class);
        }

        public double get其他费() {
            return 其他费;
        }

        public double get电费() {
            return 电费;
        }

        public double get水费() {
            return 水费;
        }

        public double get租金() {
            return 租金;
        }

        public void set其他费(double 其他费) {
            this.其他费 = 其他费;
        }

        public void set电费(double 电费) {
            this.电费 = 电费;
        }

        public void set水费(double 水费) {
            this.水费 = 水费;
        }

        public void set租金(double 租金) {
            this.租金 = 租金;
        }
    }

    public static class PageBean {

        /**
         * Paging values are kept as strings and are never converted in this class.
         */
        private String size;
        private String curpage;
        private String count;

        public static PageBean objectFromData(String str) {
            return new Gson().fromJson(str, PageBean.class);
        }

        public String getSize() {
            return size;
        }

        public String getCurpage() {
            return curpage;
        }

        public String getCount() {
            return count;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setCurpage(String curpage) {
            this.curpage = curpage;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    public static class ResBean {

        /**
         * Finance1Adapter copies this time into the header entry it inserts before the group's
         * item list.
         */
        private String time;
        private List<ItemBean> item;

        public static ResBean objectFromData(String str) {
            return new Gson().fromJson(str, ResBean.class);
        }

        public String getTime() {
            return time;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public static class ItemBean {
            /**
             * time is public and, unlike the other fields, has no accessors; Finance1Adapter sets
             * it only on the header entries it creates and uses a non-empty value to tell headers
             * from rows.
             */
            public String time;
            private String item_name;
            private String order_room_sn;
            private String trade_pay_time;
            private String item_amount;
            private String order_tenant_name;
            private String order_storied_name;
            /**
             * Holds a payment code as a string; Finance1Adapter maps "0" to "4" to fixed labels
             * and shows nothing for any other code.
             */
            private String trade_pay_way;

            public static ItemBean objectFromData(String str) {
                return new Gson().fromJson(str, ItemBean.class);
            }

            public String getItem_name() {
                return item_name;
            }

            public String getOrder_room_sn() {
                return order_room_sn;
            }

            public String getTrade_pay_time() {
                return trade_pay_time;
            }

            public String getItem_amount() {
                return item_amount;
            }

            public String getOrder_tenant_name() {
                return order_tenant_name;
            }

            public String getOrder_storied_name() {
                return order_storied_name;
            }

            public String getTrade_pay_way() {
                return trade_pay_way;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public void setOrder_room_sn(String order_room_sn) {
                this.order_room_sn = order_room_sn;
            }

            public void setTrade_pay_time(String trade_pay_time) {
                this.trade_pay_time = trade_pay_time;
            }

            public void setItem_amount(String item_amount) {
                this.item_amount = item_amount;
            }

            public void setOrder_tenant_name(String order_tenant_name) {
                this.order_tenant_name = order_tenant_name;
            }

            public void setOrder_storied_name(String order_storied_name) {
                this.order_storied_name = order_storied_name;
            }

            public void setTrade_pay_way(String trade_pay_way) {
                this.trade_pay_way = trade_pay_way;
            }
        }
    }
}
