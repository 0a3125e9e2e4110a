/*
 * Wraps a result made of a status code, a message, a total and a list of ServiceListBean entries,
 * each pairing a room status with a count. The outer counts are int while each entry's total is a
 * String, so summing entries needs parsing.
 */
package com.lantario.fine.module.resources.entity;

import java.util.List;

/**
 * 房源各个状态的总数列表
 */

public class TotalHouseNumber {
    /**
     * service_code : 200
     * service_list : [{"room_status":"待租","total":"1"}]
     * service_msg : 获取成功
     * service_total : 1
     */

    private int service_code;
    private String service_msg;
    /**
     * Defaults to 0 when never set, so an unset total looks like a real zero; nothing here checks
     * it against the size of service_list.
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
        /**
         * room_status : 待租
         * total : 1
         */

        private String room_status;
        /**
         * Count as text, "1" in the sample above; Integer.parseInt("1") gives 1, but null or empty
         * text throws.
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
