// Stand-in for the Baidu map SDK (not served): what is drawn on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
