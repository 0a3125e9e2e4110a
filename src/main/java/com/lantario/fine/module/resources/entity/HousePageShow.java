/*
 * Holds a paged list result: the same five top-level fields as the other entity classes, but here
 * service_list is typed as a list of ServiceListBean rows and service_extra carries two int
 * values. Every method is a plain getter or setter, so values pass through unchanged. Unset
 * references read null and unset ints read 0.
 */
package com.lantario.fine.module.resources.entity;

import java.util.List;

/**
 * Has only the implicit no-argument constructor and no equals or hashCode, so instances compare by
 * identity.
 */
public class HousePageShow {

    private int service_code;
    private ServiceExtraBean service_extra;
    private String service_msg;
    private int service_total;
    /**
     * Unlike the other two entity classes, the element type here is concrete, so callers get
     * ServiceListBean elements without casting. The field is still null until set.
     */
    private List<ServiceListBean> service_list;

    public int getService_code() {
        return service_code;
    }

    public ServiceExtraBean getService_extra() {
        return service_extra;
    }

    public String getService_msg() {
        return service_msg;
    }

    public int getService_total() {
        return service_total;
    }

    public List<ServiceListBean> getService_list() {
        return service_list;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public void setService_extra(ServiceExtraBean service_extra) {
        this.service_extra = service_extra;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list, or to the list
     * returned by getService_list, are visible through this object.
     */
    public void setService_list(List<ServiceListBean> service_list) {
        this.service_list = service_list;
    }

    /**
     * Holds only two int fields, both 0 until set. Nothing here checks numPerPage against
     * service_total or against the size of service_list.
     */
    public static class ServiceExtraBean {

        private int numPerPage;
        /**
         * The name is kept as written, and its accessors match it exactly as getSeviceTime and
         * setSeviceTime.
         */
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
     * One element of service_list, made of ten String fields and one int. Instances are created
     * independently of HousePageShow because the class is static.
     */
    public static class ServiceListBean {

        private String order_action;
        private String start_time;
        private String end_time;
        private String room_sn;
        private String room_id;
        private String storied_address;
        private String storied_name;
        private String tenant_name;
        private String exit_time;
        /**
         * The only int in a row, so it reads 0 when never set and looks the same as a row
         * explicitly set to 0. Nothing keeps it non-negative.
         */
        private int valid_day;
        private String order_id;

        public String getOrder_action() {
            return order_action;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getRoom_sn() {
            return room_sn;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getStoried_address() {
            return storied_address;
        }

        public String getStoried_name() {
            return storied_name;
        }

        public String getTenant_name() {
            return tenant_name;
        }

        public String getExit_time() {
            return exit_time;
        }

        public int getValid_day() {
            return valid_day;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_action(String order_action) {
            this.order_action = order_action;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setRoom_sn(String room_sn) {
            this.room_sn = room_sn;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setStoried_address(String storied_address) {
            this.storied_address = storied_address;
        }

        public void setStoried_name(String storied_name) {
            this.storied_name = storied_name;
        }

        public void setTenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
        }

        public void setExit_time(String exit_time) {
            this.exit_time = exit_time;
        }

        public void setValid_day(int valid_day) {
            this.valid_day = valid_day;
        }

        /**
         * Last setter of the file. It overwrites order_id unconditionally, null included.
         */
        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
