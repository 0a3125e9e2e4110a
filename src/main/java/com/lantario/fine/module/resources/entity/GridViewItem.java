/*
 * Pairs an int image id with a text label for one grid entry.
 */
package com.lantario.fine.module.resources.entity;

/**
 * GridView条目
 */
public class GridViewItem {
    /**
     * Package-private, so classes in this package can change imageId and rbText without going
     * through the setters.
     */
    int imageId;
    String rbText;

    public int getImageId() {
        return imageId;
    }

    public String getRbText() {
        return rbText;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setRbText(String rbText) {
        this.rbText = rbText;
    }
}
