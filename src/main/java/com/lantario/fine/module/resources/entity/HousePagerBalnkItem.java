/*
 * Holds one paged response made of a status code, a message, a total, a paging extra and a list of
 * room records, with no logic beyond plain getters and setters. Two static nested types hold the
 * payload: ServiceExtraBean fills service_extra, and each element of service_list is a
 * ServiceListBean. No method checks service_code or compares service_total with the list length,
 * so the caller has to do both checks itself.
 */
package com.lantario.fine.module.resources.entity;

import java.util.List;

public class HousePagerBalnkItem {

    /**
     * Starts at 0 until setService_code runs, so an object that was never filled looks the same as
     * a response whose code is 0.
     */
    private int service_code;

    private ServiceExtraBean service_extra;
    private String service_msg;
    private int service_total;

    /**
     * Null until set. The field keeps the exact list reference the setter receives, and
     * getService_list returns that same reference, so a change made through either caller shows up
     * in this object.
     */
    private List<ServiceListBean> service_list;

    public int getService_code() {
        return service_code;
    }

    public ServiceExtraBean getService_extra() {
        return service_extra;
    }

    /**
     * Returns the stored reference itself, which may be null, so callers iterating it should test
     * for null first.
     */
    public List<ServiceListBean> getService_list() {
        return service_list;
    }

    public String getService_msg() {
        return service_msg;
    }

    /**
     * An int with no link to service_list, so a total of 40 beside a list of 10 items is a state
     * this class accepts without complaint.
     */
    public int getService_total() {
        return service_total;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public void setService_extra(ServiceExtraBean service_extra) {
        this.service_extra = service_extra;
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

    /**
     * Static nested, so an instance holds no reference to an enclosing HousePagerBalnkItem and can
     * be created and passed around on its own.
     */
    public static class ServiceExtraBean {
        /**
         * Both fields are int and start at 0. A numPerPage of 0 cannot be told apart from one that
         * was never set, so any division by it needs a guard.
         */
        private int numPerPage;
        private int seviceTime;

        public int getNumPerPage() {
            return numPerPage;
        }

        public int getSeviceTime() {
            return seviceTime;
        }

        public void setNumPerPage(int numPerPage) {
            this.numPerPage = numPerPage;
        }

        public void setSeviceTime(int seviceTime) {
            this.seviceTime = seviceTime;
        }
    }

    /**
     * One element of service_list. All nineteen fields are Strings, including names such as
     * room_area and room_hall_num, so numeric use requires parsing, and an unset field reads as
     * null rather than 0.
     */
    public static class ServiceListBean {
        private String member_id;
        private String room_area;
        private String room_face;
        private String room_fit;
        private String room_fledge;
        private String room_hall_num;
        private String room_id;
        private String room_img;
        /**
         * A String rather than a boolean, so its meaning depends on the text placed there. Test it
         * with equals against a constant, not with ==, which compares references.
         */
        private String room_isdel;
        private String room_num;
        private String room_pay;
        private String room_rent;
        private String room_sn;
        private String room_status;
        private String room_toilet_num;
        private String status_time;
        private String storied_address;
        private String storied_id;
        private String storied_name;

        public String getMember_id() {
            return member_id;
        }

        public String getRoom_area() {
            return room_area;
        }

        public String getRoom_face() {
            return room_face;
        }

        public String getRoom_fit() {
            return room_fit;
        }

        public String getRoom_fledge() {
            return room_fledge;
        }

        public String getRoom_hall_num() {
            return room_hall_num;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_img() {
            return room_img;
        }

        public String getRoom_isdel() {
            return room_isdel;
        }

        public String getRoom_num() {
            return room_num;
        }

        public String getRoom_pay() {
            return room_pay;
        }

        public String getRoom_rent() {
            return room_rent;
        }

        public String getRoom_sn() {
            return room_sn;
        }

        public String getRoom_status() {
            return room_status;
        }

        public String getRoom_toilet_num() {
            return room_toilet_num;
        }

        public String getStatus_time() {
            return status_time;
        }

        public String getStoried_address() {
            return storied_address;
        }

        public String getStoried_id() {
            return storied_id;
        }

        public String getStoried_name() {
            return storied_name;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setRoom_area(String room_area) {
            this.room_area = room_area;
        }

        public void setRoom_face(String room_face) {
            this.room_face = room_face;
        }

        public void setRoom_fit(String room_fit) {
            this.room_fit = room_fit;
        }

        public void setRoom_fledge(String room_fledge) {
            this.room_fledge = room_fledge;
        }

        public void setRoom_hall_num(String room_hall_num) {
            this.room_hall_num = room_hall_num;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setRoom_img(String room_img) {
            this.room_img = room_img;
        }

        public void setRoom_isdel(String room_isdel) {
            this.room_isdel = room_isdel;
        }

        public void setRoom_num(String room_num) {
            this.room_num = room_num;
        }

        public void setRoom_pay(String room_pay) {
            this.room_pay = room_pay;
        }

        public void setRoom_rent(String room_rent) {
            this.room_rent = room_rent;
        }

        public void setRoom_sn(String room_sn) {
            this.room_sn = room_sn;
        }

        public void setRoom_status(String room_status) {
            this.room_status = room_status;
        }

        public void setRoom_toilet_num(String room_toilet_num) {
            this.room_toilet_num = room_toilet_num;
        }

        public void setStatus_time(String status_time) {
            this.status_time = status_time;
        }

        public void setStoried_address(String storied_address) {
            this.storied_address = storied_address;
        }

        public void setStoried_id(String storied_id) {
            this.storied_id = storied_id;
        }

        public void setStoried_name(String storied_name) {
            this.storied_name = storied_name;
        }
    }
}
