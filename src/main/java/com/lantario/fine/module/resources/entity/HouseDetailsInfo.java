/*
 * Holds a second kind of record with the same five top-level fields as HouseBlankDetailsItem but
 * its own nested ServiceExtraBean. That bean keeps 28 String fields, one int and references to its
 * own RoomConfigBean and RoomTollBean. Every method is a plain getter or setter with no logic, so
 * values pass through unchanged. References run only from the outer object to the extra bean and
 * on to the two inner beans. Unset references read as null and unset ints as 0, and no call order
 * is enforced.
 */
package com.lantario.fine.module.resources.entity;

import java.util.List;

/**
 * Shares no supertype with HouseBlankDetailsItem beyond Object. Code written against one class
 * cannot take the other, even though their top-level accessors have the same names and types.
 */
public class HouseDetailsInfo {

    /**
     * Primitive int that reads 0 until set, so 0 and "never set" look the same to a reader.
     */
    private int service_code;
    /**
     * Null until set, so chaining getService_extra() into any of the bean's getters throws
     * NullPointerException on an unfilled object.
     */
    private ServiceExtraBean service_extra;
    private String service_msg;
    /**
     * Independent of service_list: nothing here keeps this total equal to the list size, and it
     * defaults to 0.
     */
    private int service_total;
    /**
     * With the wildcard type, elements come out only as Object, and nothing but null can be added
     * through this reference without a cast.
     */
    private List<?> service_list;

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

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this object's
     * list.
     */
    public List<?> getService_list() {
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
     * Keeps the caller's list reference as given, with no copy and no null check.
     */
    public void setService_list(List<?> service_list) {
        this.service_list = service_list;
    }

    /**
     * Static nested class holding 31 fields: 28 Strings, the roomConfig and roomToll references
     * and one int. It is a different type from HouseBlankDetailsItem.ServiceExtraBean despite the
     * many shared field names, so moving data between them means copying field by field.
     */
    public static class ServiceExtraBean {

        private String partner_id;
        private String partner_name;
        private String landlord_phone;
        private String tenant_sex;
        private String tenant_phone;
        private String tenant_avatar;
        private String tenant_name;
        private String tenant_id;
        private String order_id;
        private String period_id;
        private String order_action;
        /**
         * These time fields are raw Strings, and nothing here parses or compares them. No ordering
         * between start_time, end_time and exit_time is enforced.
         */
        private String exit_time;
        private String end_time;
        private String start_time;
        /**
         * Null until set, like roomToll below. Guard both before reading any nested value.
         */
        private RoomConfigBean roomConfig;
        private RoomTollBean roomToll;
        private String room_img;
        private String room_hall_num;
        private String room_toilet_num;
        private String room_area;
        private String room_fit;
        private String room_face;
        private String room_id;
        private String room_num;
        private String room_sn;
        private String storied_name;
        /**
         * Held as text, so no numeric check happens on set, and a caller doing arithmetic must
         * parse it and handle bad input.
         */
        private String rent_money;
        private String pay_num;
        private String fledge_num;
        private String member_type;
        /**
         * The only primitive field in this bean, so unlike the String fields it never reads as
         * null. It reads 0 until set, which cannot be told apart from an explicit 0.
         */
        private int partner_manage_status;

        public String getPartner_id() {
            return partner_id;
        }

        public String getPartner_name() {
            return partner_name;
        }

        public String getLandlord_phone() {
            return landlord_phone;
        }

        public String getTenant_sex() {
            return tenant_sex;
        }

        public String getTenant_phone() {
            return tenant_phone;
        }

        public String getTenant_avatar() {
            return tenant_avatar;
        }

        public String getTenant_name() {
            return tenant_name;
        }

        public String getTenant_id() {
            return tenant_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPeriod_id() {
            return period_id;
        }

        public String getOrder_action() {
            return order_action;
        }

        public String getExit_time() {
            return exit_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public RoomConfigBean getRoomConfig() {
            return roomConfig;
        }

        public RoomTollBean getRoomToll() {
            return roomToll;
        }

        public String getRoom_img() {
            return room_img;
        }

        public String getRoom_hall_num() {
            return room_hall_num;
        }

        public String getRoom_toilet_num() {
            return room_toilet_num;
        }

        public String getRoom_area() {
            return room_area;
        }

        public String getRoom_fit() {
            return room_fit;
        }

        public String getRoom_face() {
            return room_face;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_num() {
            return room_num;
        }

        public String getRoom_sn() {
            return room_sn;
        }

        public String getStoried_name() {
            return storied_name;
        }

        public String getRent_money() {
            return rent_money;
        }

        public String getPay_num() {
            return pay_num;
        }

        public String getFledge_num() {
            return fledge_num;
        }

        public String getMember_type() {
            return member_type;
        }

        public int getPartner_manage_status() {
            return partner_manage_status;
        }

        public void setPartner_id(String partner_id) {
            this.partner_id = partner_id;
        }

        public void setPartner_name(String partner_name) {
            this.partner_name = partner_name;
        }

        public void setLandlord_phone(String landlord_phone) {
            this.landlord_phone = landlord_phone;
        }

        public void setTenant_sex(String tenant_sex) {
            this.tenant_sex = tenant_sex;
        }

        public void setTenant_phone(String tenant_phone) {
            this.tenant_phone = tenant_phone;
        }

        public void setTenant_avatar(String tenant_avatar) {
            this.tenant_avatar = tenant_avatar;
        }

        public void setTenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
        }

        public void setTenant_id(String tenant_id) {
            this.tenant_id = tenant_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPeriod_id(String period_id) {
            this.period_id = period_id;
        }

        public void setOrder_action(String order_action) {
            this.order_action = order_action;
        }

        public void setExit_time(String exit_time) {
            this.exit_time = exit_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /**
         * Stores the given bean reference unchanged, so the same bean instance may be shared with
         * whoever passed it in.
         */
        public void setRoomConfig(RoomConfigBean roomConfig) {
            this.roomConfig = roomConfig;
        }

        public void setRoomToll(RoomTollBean roomToll) {
            this.roomToll = roomToll;
        }

        public void setRoom_img(String room_img) {
            this.room_img = room_img;
        }

        public void setRoom_hall_num(String room_hall_num) {
            this.room_hall_num = room_hall_num;
        }

        public void setRoom_toilet_num(String room_toilet_num) {
            this.room_toilet_num = room_toilet_num;
        }

        public void setRoom_area(String room_area) {
            this.room_area = room_area;
        }

        public void setRoom_fit(String room_fit) {
            this.room_fit = room_fit;
        }

        public void setRoom_face(String room_face) {
            this.room_face = room_face;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setRoom_num(String room_num) {
            this.room_num = room_num;
        }

        public void setRoom_sn(String room_sn) {
            this.room_sn = room_sn;
        }

        public void setStoried_name(String storied_name) {
            this.storied_name = storied_name;
        }

        public void setRent_money(String rent_money) {
            this.rent_money = rent_money;
        }

        public void setPay_num(String pay_num) {
            this.pay_num = pay_num;
        }

        public void setFledge_num(String fledge_num) {
            this.fledge_num = fledge_num;
        }

        public void setMember_type(String member_type) {
            this.member_type = member_type;
        }

        public void setPartner_manage_status(int partner_manage_status) {
            this.partner_manage_status = partner_manage_status;
        }

        /**
         * Holds the same ten String field names as the RoomConfigBean in HouseBlankDetailsItem but
         * is a separate class, so an instance of one cannot be assigned to the other.
         */
        public static class RoomConfigBean {

            private String config_air_conditioning;
            private String config_bed;
            private String config_chair;
            private String config_desk;
            private String config_icebox;
            private String config_microwave_oven;
            private String config_wardrobe;
            private String config_washing_machine;
            private String config_water_heater;
            private String config_wifi;

            public String getConfig_air_conditioning() {
                return config_air_conditioning;
            }

            public String getConfig_bed() {
                return config_bed;
            }

            public String getConfig_chair() {
                return config_chair;
            }

            public String getConfig_desk() {
                return config_desk;
            }

            public String getConfig_icebox() {
                return config_icebox;
            }

            public String getConfig_microwave_oven() {
                return config_microwave_oven;
            }

            public String getConfig_wardrobe() {
                return config_wardrobe;
            }

            public String getConfig_washing_machine() {
                return config_washing_machine;
            }

            public String getConfig_water_heater() {
                return config_water_heater;
            }

            public String getConfig_wifi() {
                return config_wifi;
            }

            /**
             * Each setter in this bean overwrites its field unconditionally, null included. No
             * setter touches any field but its own.
             */
            public void setConfig_air_conditioning(String config_air_conditioning) {
                this.config_air_conditioning = config_air_conditioning;
            }

            public void setConfig_bed(String config_bed) {
                this.config_bed = config_bed;
            }

            public void setConfig_chair(String config_chair) {
                this.config_chair = config_chair;
            }

            public void setConfig_desk(String config_desk) {
                this.config_desk = config_desk;
            }

            public void setConfig_icebox(String config_icebox) {
                this.config_icebox = config_icebox;
            }

            public void setConfig_microwave_oven(String config_microwave_oven) {
                this.config_microwave_oven = config_microwave_oven;
            }

            public void setConfig_wardrobe(String config_wardrobe) {
                this.config_wardrobe = config_wardrobe;
            }

            public void setConfig_washing_machine(String config_washing_machine) {
                this.config_washing_machine = config_washing_machine;
            }

            public void setConfig_water_heater(String config_water_heater) {
                this.config_water_heater = config_water_heater;
            }

            public void setConfig_wifi(String config_wifi) {
                this.config_wifi = config_wifi;
            }
        }

        /**
         * Ten String fields with paired accessors and no other behaviour. All fields are null
         * until set.
         */
        public static class RoomTollBean {

            private String toll_ac;
            private String toll_gas;
            private String toll_health;
            private String toll_heating;
            private String toll_network;
            private String toll_parking;
            private String toll_powerrate;
            private String toll_property;
            private String toll_tv;
            private String toll_waterrate;

            public String getToll_ac() {
                return toll_ac;
            }

            public String getToll_gas() {
                return toll_gas;
            }

            public String getToll_health() {
                return toll_health;
            }

            public String getToll_heating() {
                return toll_heating;
            }

            public String getToll_network() {
                return toll_network;
            }

            public String getToll_parking() {
                return toll_parking;
            }

            public String getToll_powerrate() {
                return toll_powerrate;
            }

            public String getToll_property() {
                return toll_property;
            }

            public String getToll_tv() {
                return toll_tv;
            }

            public String getToll_waterrate() {
                return toll_waterrate;
            }

            public void setToll_ac(String toll_ac) {
                this.toll_ac = toll_ac;
            }

            public void setToll_gas(String toll_gas) {
                this.toll_gas = toll_gas;
            }

            public void setToll_health(String toll_health) {
                this.toll_health = toll_health;
            }

            public void setToll_heating(String toll_heating) {
                this.toll_heating = toll_heating;
            }

            public void setToll_network(String toll_network) {
                this.toll_network = toll_network;
            }

            public void setToll_parking(String toll_parking) {
                this.toll_parking = toll_parking;
            }

            public void setToll_powerrate(String toll_powerrate) {
                this.toll_powerrate = toll_powerrate;
            }

            public void setToll_property(String toll_property) {
                this.toll_property = toll_property;
            }

            public void setToll_tv(String toll_tv) {
                this.toll_tv = toll_tv;
            }

            /**
             * Last setter of the file. It stores the value as given, with no trimming or check.
             */
            public void setToll_waterrate(String toll_waterrate) {
                this.toll_waterrate = toll_waterrate;
            }
        }
    }
}
