/*
 * Maps a JSON response onto typed objects with Gson. objectFromData parses the top level, whose
 * service_extra is a list of per-period ServiceExtraBean entries; each entry holds period fields
 * and one ItemBean of charge amounts. Gson binds JSON keys to field names exactly as written, so
 * the field names, including the Chinese ones in ItemBean, must match the keys in the text.
 * service_list is declared List<?>, so its elements come back as untyped values such as maps,
 * strings or doubles. Each nested class has its own objectFromData for parsing that fragment
 * alone.
 */
package com.lantario.fine.db.entity;

import com.google.gson.Gson;

import java.util.List;

public class PastBillDetailBean {

    /**
     * A String here, so it is null when the key is absent, whereas HousePagerBalnkItem keeps its
     * code as an int.
     */
    private String service_code;
    private String service_msg;
    private int service_total;
    /**
     * A list, whereas PastNotCollect's service_extra is a single object; JSON that carries an
     * object rather than an array here makes fromJson throw.
     */
    private List<ServiceExtraBean> service_extra;
    private List<?> service_list;

    /**
     * Returns null for null or empty input, and throws JsonSyntaxException on malformed text or on
     * a shape that does not fit these fields.
     */
    public static PastBillDetailBean objectFromData(String str) {

        return new Gson().fromJson(str, PastBillDetailBean.class);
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

    public List<ServiceExtraBean> getService_extra() {
        return service_extra;
    }

    public void setService_extra(List<ServiceExtraBean> service_extra) {
        this.service_extra = service_extra;
    }

    public List<?> getService_list() {
        return service_list;
    }

    public void setService_list(List<?> service_list) {
        this.service_list = service_list;
    }

    public static class ServiceExtraBean {

        private String period_start_time;
        private String period_end_time;
        /**
         * Text here, so compare it numerically only after parsing, since as strings "10" sorts
         * before "2".
         */
        private String period_num;
        private String period_id;
        /**
         * Bound from the period's item object; an absent key leaves it null, so check it before
         * reading its amounts.
         */
        private ItemBean item;

        public static ServiceExtraBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceExtraBean.class);
        }

        public String getPeriod_start_time() {
            return period_start_time;
        }

        public void setPeriod_start_time(String period_start_time) {
            this.period_start_time = period_start_time;
        }

        public String getPeriod_end_time() {
            return period_end_time;
        }

        public void setPeriod_end_time(String period_end_time) {
            this.period_end_time = period_end_time;
        }

        public String getPeriod_num() {
            return period_num;
        }

        public void setPeriod_num(String period_num) {
            this.period_num = period_num;
        }

        public String getPeriod_id() {
            return period_id;
        }

        public void setPeriod_id(String period_id) {
            this.period_id = period_id;
        }

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        /**
         * Every charge is a String held in a field named by its Chinese key. Gson matches these
         * names against the JSON keys, so a field renamed to any other spelling silently stays
         * null.
         */
        public static class ItemBean {

            private String 卫生费;
            private String 宽带费;
            private String 水费;
            private String 电视费;
            private String 电费;
            private String 租金;
            private String 空调费;
            private String 管理费;
            private String 车位费;

            public static ItemBean objectFromData(String str) {

                return new Gson().fromJson(str, ItemBean.class);
            }

            public String get卫生费() {
                return 卫生费;
            }

            public void set卫生费(String 卫生费) {
                this.卫生费 = 卫生费;
            }

            public String get宽带费() {
                return 宽带费;
            }

            public void set宽带费(String 宽带费) {
                this.宽带费 = 宽带费;
            }

            public String get水费() {
                return 水费;
            }

            public void set水费(String 水费) {
                this.水费 = 水费;
            }

            public String get电视费() {
                return 电视费;
            }

            public void set电视费(String 电视费) {
                this.电视费 = 电视费;
            }

            public String get电费() {
                return 电费;
            }

            public void set电费(String 电费) {
                this.电费 = 电费;
            }

            public String get租金() {
                return 租金;
            }

            public void set租金(String 租金) {
                this.租金 = 租金;
            }

            public String get空调费() {
                return 空调费;
            }

            public void set空调费(String 空调费) {
                this.空调费 = 空调费;
            }

            public String get管理费() {
                return 管理费;
            }

            public void set管理费(String 管理费) {
                this.管理费 = 管理费;
            }

            public String get车位费() {
                return 车位费;
            }

            public void set车位费(String 车位费) {
                this.车位费 = 车位费;
            }
        }
    }
}
