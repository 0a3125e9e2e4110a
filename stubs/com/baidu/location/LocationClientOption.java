// Stand-in for the Baidu location SDK (not served): the options of a location request (unused here).
package com.baidu.location;

public class LocationClientOption {
    public static final int NetWorkFirst = 2;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setPriority(int priority) {
    }

    public void setAddrType(String addrType) {
    }
}
