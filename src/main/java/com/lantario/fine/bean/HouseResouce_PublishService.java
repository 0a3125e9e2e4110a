/*
 * Describes one value-added service entry by id and name, plus a selected flag that defaults to
 * false.
 */
package com.lantario.fine.bean;

import java.io.Serializable;

public class HouseResouce_PublishService implements Serializable {
    private String serviceId;
    private String serviceName;
    private boolean isSeled;

    /**
     * Read with getISeled and written with setIsSeled, so code that toggles selection must use
     * this exact pair.
     */
    public boolean getISeled(){ return  isSeled;}

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setIsSeled(boolean isSeled) {
        this.isSeled = isSeled;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}
