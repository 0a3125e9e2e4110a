// Stand-in for the Baidu location SDK (not served): receives found places.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
