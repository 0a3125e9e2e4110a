/*
 * Response holder whose service_list is a single ServiceListBean of ten config_ values rather than
 * a list. Beside it sit service_code, service_msg, service_total and an untyped service_extra
 * list. Each config_ value is a String here, while RoomSettingBean holds the same ten names as
 * ints, so moving values between the two means parsing each string and choosing a value for null
 * or non-numeric text. Setters store what they are given with no checks.
 */
package com.lantario.fine.db.entity;

import java.util.List;

public class RoomConfigItem {

    private int service_code;
    /**
     * A single object rather than a List, unlike HousePagerBalnkItem's service_list, so readers
     * get one set of config values, not rows.
     */
    private ServiceListBean service_list;
    private String service_msg;
    /**
     * Independent of service_list; this class does not keep the two in step.
     */
    private int service_total;
    /**
     * Typed List<?>, so its elements carry no declared type and callers must cast them; it is null
     * until set.
     */
    private List<?> service_extra;

    public int getService_code() {
        return service_code;
    }

    /**
     * Returns the stored object itself, so changes a caller makes to it through its setters are
     * seen by every holder of this RoomConfigItem.
     */
    public ServiceListBean getService_list() {
        return service_list;
    }

    public String getService_msg() {
        return service_msg;
    }

    public int getService_total() {
        return service_total;
    }

    public List<?> getService_extra() {
        return service_extra;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public void setService_list(ServiceListBean service_list) {
        this.service_list = service_list;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    public void setService_extra(List<?> service_extra) {
        this.service_extra = service_extra;
    }

    /**
     * Ten config_ fields, all Strings. A null getter result only means the field was never set,
     * and any numeric use needs the caller to parse the text.
     */
    public static class ServiceListBean {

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
}
