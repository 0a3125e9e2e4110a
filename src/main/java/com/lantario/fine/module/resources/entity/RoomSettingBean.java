/*
 * Holds ten int config_ values behind plain getters and setters. The names match
 * RoomConfigItem.ServiceListBean one for one, but here each value is an int. A field that was
 * never set therefore reads as 0 rather than null and cannot be told apart from an explicit 0.
 * With only int fields, an instance serializes with no further requirements.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

/**
 * Description: 房子配套设备信息
 */
public class RoomSettingBean implements Serializable {
    /**
     * Values are stored as given: no setter limits them to 0 and 1 or to any other range, so any
     * such rule has to be checked by the caller.
     */
    private int config_microwave_oven;
    private int config_washing_machine;
    private int config_air_conditioning;
    private int config_chair;
    private int config_wardrobe;
    private int config_water_heater;
    private int config_desk;
    private int config_icebox;
    private int config_wifi;
    private int config_bed;

    public int getConfig_air_conditioning() {
        return config_air_conditioning;
    }

    public int getConfig_bed() {
        return config_bed;
    }

    public int getConfig_chair() {
        return config_chair;
    }

    public int getConfig_desk() {
        return config_desk;
    }

    public int getConfig_icebox() {
        return config_icebox;
    }

    public int getConfig_microwave_oven() {
        return config_microwave_oven;
    }

    public int getConfig_wardrobe() {
        return config_wardrobe;
    }

    public int getConfig_washing_machine() {
        return config_washing_machine;
    }

    public int getConfig_water_heater() {
        return config_water_heater;
    }

    public int getConfig_wifi() {
        return config_wifi;
    }

    public void setConfig_air_conditioning(int config_air_conditioning) {
        this.config_air_conditioning = config_air_conditioning;
    }

    public void setConfig_bed(int config_bed) {
        this.config_bed = config_bed;
    }

    public void setConfig_chair(int config_chair) {
        this.config_chair = config_chair;
    }

    public void setConfig_desk(int config_desk) {
        this.config_desk = config_desk;
    }

    public void setConfig_icebox(int config_icebox) {
        this.config_icebox = config_icebox;
    }

    public void setConfig_microwave_oven(int config_microwave_oven) {
        this.config_microwave_oven = config_microwave_oven;
    }

    public void setConfig_wardrobe(int config_wardrobe) {
        this.config_wardrobe = config_wardrobe;
    }

    public void setConfig_washing_machine(int config_washing_machine) {
        this.config_washing_machine = config_washing_machine;
    }

    public void setConfig_water_heater(int config_water_heater) {
        this.config_water_heater = config_water_heater;
    }

    public void setConfig_wifi(int config_wifi) {
        this.config_wifi = config_wifi;
    }
}
