/*
 * Holds an int code, a message, an int total and a list of nested entries, each pairing a
 * room_status string with a total string. Accessors only store and return references, so the list
 * passed to setService_list is the same list that getService_list returns, and later changes to it
 * show through.
 */
package com.lantario.fine.db.entity;

import java.util.List;

public class TotalHouseNumber {

    private int service_code;
    private String service_msg;
    /**
     * service_total is set separately from service_list, so nothing keeps it equal to the list's
     * size.
     */
    private int service_total;
    private List<ServiceListBean> service_list;

    public int getService_code() {
        return service_code;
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

    public void setService_list(List<ServiceListBean> service_list) {
        this.service_list = service_list;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    public static class ServiceListBean {

        private String room_status;
        /**
         * This total is a string, unlike the outer int total, so callers must parse it before
         * doing any arithmetic.
         */
        private String total;

        public String getRoom_status() {
            return room_status;
        }

        public String getTotal() {
            return total;
        }

        public void setRoom_status(String room_status) {
            this.room_status = room_status;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
