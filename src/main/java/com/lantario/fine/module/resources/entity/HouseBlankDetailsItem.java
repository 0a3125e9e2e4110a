/*
 * Holds one record as plain mutable fields: an outer object with an int code, a message, an int
 * total, an untyped list and one nested ServiceExtraBean, which in turn points to a RoomConfigBean
 * and a RoomTollBean beside its own String fields. Every method is a bare getter or setter over a
 * single field, with no validation, conversion, copying or other logic, so whatever is set is
 * exactly what is read back. References run only downward, from outer object to extra bean to the
 * two inner beans, and nothing points back up. No call order is required, but any field not yet
 * set reads as null, or 0 for the int fields.
 */
package com.lantario.fine.module.resources.entity;

import java.util.List;

/**
 * Has only the implicit public no-argument constructor, so an instance starts empty and is filled
 * through the setters. It declares no equals or hashCode, so two instances holding the same values
 * are still unequal under equals.
 */
public class HouseBlankDetailsItem {

    /**
     * Primitive int, so an instance never given a code reports 0 rather than null, and a reader
     * cannot tell an unset code from an explicit 0.
     */
    private int service_code;
    /**
     * Null until setService_extra is called, so a chained read such as
     * getService_extra().getRoom_id() throws NullPointerException on an object whose extra bean
     * was never set.
     */
    private ServiceExtraBean service_extra;
    private String service_msg;
    /**
     * Also an int defaulting to 0, and nothing here ties it to the size of service_list, so the
     * two values can disagree.
     */
    private int service_total;
    /**
     * With the wildcard element type, callers can read elements only as Object and cannot add
     * anything but null without a cast. The field is null until set.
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
     * Returns the stored reference itself, so changes made through the returned list are visible
     * in this object.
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
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list show up here. Passing null clears the field.
     */
    public void setService_list(List<?> service_list) {
        this.service_list = service_list;
    }

    /**
     * Static nested class, so it can be created with new HouseBlankDetailsItem.ServiceExtraBean()
     * without an outer instance. It is a distinct type from the ServiceExtraBean nested in the
     * other entity classes, even where field names match, so an instance of one cannot be passed
     * where the other is expected.
     */
    public static class ServiceExtraBean {

        private String add_time;
        /**
         * Both nested beans start null. Reading any value inside them needs a null check on these
         * two fields first.
         */
        private RoomConfigBean roomConfig;
        private RoomTollBean roomToll;
        private String start_time_rent;
        private String status_time;
        private String fledge_num;
        private String room_area;
        private String room_fit;
        private String room_face;
        private String room_img;
        private String room_isdel;
        private String room_status;
        private String room_num;
        private String room_pay;
        /**
         * Like every scalar field in this bean it is held as a String, so the setter accepts any
         * text and nothing here checks or converts it. A caller that needs a number must parse it
         * and handle a parse failure itself.
         */
        private String rent_money;
        /**
         * The one camel-case field among the underscore names. Its accessors follow it exactly, as
         * getHaveOrder and setHaveOrder.
         */
        private String haveOrder;
        private String room_hall_num;
        private String room_toilet_num;
        private String room_id;
        private String room_sn;
        private String room_rent;
        private String room_fledge;
        private String storied_id;
        private String storied_address;
        private String storied_name;
        private String member_type;
        private String pay_num;

        public String getAdd_time() {
            return add_time;
        }

        public RoomConfigBean getRoomConfig() {
            return roomConfig;
        }

        public RoomTollBean getRoomToll() {
            return roomToll;
        }

        public String getStart_time_rent() {
            return start_time_rent;
        }

        public String getStatus_time() {
            return status_time;
        }

        public String getFledge_num() {
            return fledge_num;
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

        public String getRoom_img() {
            return room_img;
        }

        public String getRoom_isdel() {
            return room_isdel;
        }

        public String getRoom_status() {
            return room_status;
        }

        public String getRoom_num() {
            return room_num;
        }

        public String getRoom_pay() {
            return room_pay;
        }

        public String getRent_money() {
            return rent_money;
        }

        public String getHaveOrder() {
            return haveOrder;
        }

        public String getRoom_hall_num() {
            return room_hall_num;
        }

        public String getRoom_toilet_num() {
            return room_toilet_num;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_sn() {
            return room_sn;
        }

        public String getRoom_rent() {
            return room_rent;
        }

        public String getRoom_fledge() {
            return room_fledge;
        }

        public String getStoried_id() {
            return storied_id;
        }

        public String getStoried_address() {
            return storied_address;
        }

        public String getStoried_name() {
            return storied_name;
        }

        public String getMember_type() {
            return member_type;
        }

        public String getPay_num() {
            return pay_num;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        /**
         * Stores the given bean reference as is, so later changes made to that bean through
         * another reference are seen here too.
         */
        public void setRoomConfig(RoomConfigBean roomConfig) {
            this.roomConfig = roomConfig;
        }

        public void setRoomToll(RoomTollBean roomToll) {
            this.roomToll = roomToll;
        }

        public void setStart_time_rent(String start_time_rent) {
            this.start_time_rent = start_time_rent;
        }

        public void setStatus_time(String status_time) {
            this.status_time = status_time;
        }

        public void setFledge_num(String fledge_num) {
            this.fledge_num = fledge_num;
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

        public void setRoom_img(String room_img) {
            this.room_img = room_img;
        }

        public void setRoom_isdel(String room_isdel) {
            this.room_isdel = room_isdel;
        }

        public void setRoom_status(String room_status) {
            this.room_status = room_status;
        }

        public void setRoom_num(String room_num) {
            this.room_num = room_num;
        }

        public void setRoom_pay(String room_pay) {
            this.room_pay = room_pay;
        }

        public void setRent_money(String rent_money) {
            this.rent_money = rent_money;
        }

        public void setHaveOrder(String haveOrder) {
            this.haveOrder = haveOrder;
        }

        public void setRoom_hall_num(String room_hall_num) {
            this.room_hall_num = room_hall_num;
        }

        public void setRoom_toilet_num(String room_toilet_num) {
            this.room_toilet_num = room_toilet_num;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setRoom_sn(String room_sn) {
            this.room_sn = room_sn;
        }

        public void setRoom_rent(String room_rent) {
            this.room_rent = room_rent;
        }

        public void setRoom_fledge(String room_fledge) {
            this.room_fledge = room_fledge;
        }

        public void setStoried_id(String storied_id) {
            this.storied_id = storied_id;
        }

        public void setStoried_address(String storied_address) {
            this.storied_address = storied_address;
        }

        public void setStoried_name(String storied_name) {
            this.storied_name = storied_name;
        }

        public void setMember_type(String member_type) {
            this.member_type = member_type;
        }

        public void setPay_num(String pay_num) {
            this.pay_num = pay_num;
        }

        /**
         * Its full name is HouseBlankDetailsItem.ServiceExtraBean.RoomConfigBean. Its ten String
         * fields are all null until set, and no method reads one field from another.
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
         * Ten String fields with paired accessors and nothing else. It shares its field names with
         * the RoomTollBean in HouseDetailsInfo but is a separate class, so neither can be assigned
         * to the other.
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
             * Last setter of the file. Like all the others, it overwrites the previous value
             * unconditionally, null included.
             */
            public void setToll_waterrate(String toll_waterrate) {
                this.toll_waterrate = toll_waterrate;
            }
        }
    }
}
