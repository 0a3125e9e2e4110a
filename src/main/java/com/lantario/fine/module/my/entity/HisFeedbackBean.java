/*
 * Holds a response whose list is two levels deep: an outer list of inner lists, each inner list
 * holding ServiceListBean entries with nine string fields. The code, message and total sit beside
 * it, and ServiceExtraBean has no fields at all. Everything is plain getters and setters with no
 * checks.
 */
package com.lantario.fine.module.my.entity;

import java.util.List;

public class HisFeedbackBean {

    private int service_code;
    private ServiceExtraBean service_extra;
    private String service_msg;
    /**
     * Stored as given; nothing relates it to the number of outer lists or of entries across them.
     */
    private int service_total;
    /**
     * Callers walk two levels, e.g. service_list.get(1).get(0) is the first entry of the second
     * inner list; either level may be empty, and an unset list is null.
     */
    private List<List<ServiceListBean>> service_list;

    public int getService_code() {
        return service_code;
    }

    public ServiceExtraBean getService_extra() {
        return service_extra;
    }

    public List<List<ServiceListBean>> getService_list() {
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

    public void setService_list(List<List<ServiceListBean>> service_list) {
        this.service_list = service_list;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    /**
     * Has no fields, so an instance carries no data; getService_extra only tells whether one was
     * set.
     */
    public static class ServiceExtraBean {
    }

    /**
     * Same nine field names as Beanhist but a distinct type, so converting between them means
     * copying each field.
     */
    public static class ServiceListBean {

        private String admin_content;
        private String admin_member_id;
        private String admin_time;
        private String member_id;
        /**
         * A String like the rest; no format or range is checked.
         */
        private String month;
        private String reply_content;
        private String reply_id;
        private String reply_source;
        private String reply_time;

        public String getAdmin_content() {
            return admin_content;
        }

        public String getAdmin_member_id() {
            return admin_member_id;
        }

        public String getAdmin_time() {
            return admin_time;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMonth() {
            return month;
        }

        public String getReply_content() {
            return reply_content;
        }

        public String getReply_id() {
            return reply_id;
        }

        public String getReply_source() {
            return reply_source;
        }

        public String getReply_time() {
            return reply_time;
        }

        public void setAdmin_content(String admin_content) {
            this.admin_content = admin_content;
        }

        public void setAdmin_member_id(String admin_member_id) {
            this.admin_member_id = admin_member_id;
        }

        public void setAdmin_time(String admin_time) {
            this.admin_time = admin_time;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public void setReply_source(String reply_source) {
            this.reply_source = reply_source;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }
    }
}
