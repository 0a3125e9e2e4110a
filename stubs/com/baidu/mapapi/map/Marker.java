// Stand-in for the Baidu map SDK (not served): a marker on the map.
package com.baidu.mapapi.map;

public class Marker {
    private final String title;

    public Marker(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
