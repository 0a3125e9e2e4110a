/*
 * Wraps one response whose payload is a single ServiceListBean of ten config_ text values,
 * alongside a status code, a message, a total and an untyped service_extra list. Despite its name,
 * service_list holds one object rather than a collection, so code written for
 * HousePagerBalnkItem's list cannot be reused on it unchanged. The nested type uses the same ten
 * config_ names as RoomSettingBean but types them as String. Copying between the two therefore
 * needs Integer.parseInt or similar, which throws NumberFormatException on null or non-numeric
 * text.
 */
package com.lantario.fine.module.resources.entity;

import java.util.List;

public class RoomConfigItem {

    private int service_code;

    /**
     * Null until set. getService_list returns this same object, not a copy.
     */
    private ServiceListBean service_list;
    private String service_msg;
    /**
     * An int with no link to service_list, which is a single object, so this value is simply
     * carried along.
     */
    private int service_total;
    /**
     * The wildcard means elements can be read only as Object, and nothing but null can be added
     * through this reference. Callers must cast to whatever element type they expect.
     */
    private List<?> service_extra;

    public int getService_code() {
        return service_code;
    }

    public List<?> getService_extra() {
        return service_extra;
    }

    public ServiceListBean getService_list() {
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

    public void setService_extra(List<?> service_extra) {
        this.service_extra = service_extra;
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

    /**
     * Static nested, so it needs no enclosing RoomConfigItem instance and can be built on its own.
     */
    public static class ServiceListBean {
        /**
         * Every config_ field is a String and null until set, so an absent value reads as null,
         * whereas RoomSettingBean reports 0 for the same name.
         */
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
