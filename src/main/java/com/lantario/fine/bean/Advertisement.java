/*
 * Holds one advertisement slide's title, cover image and link as a serializable value with plain
 * accessors.
 */
package com.lantario.fine.bean;

import java.io.Serializable;

public class Advertisement implements Serializable {
    private String title;//幻灯片描述
    private String ad_img;//封面
    private String ad_url;//链接地址

    public String getAd_img() {
        return ad_img;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getTitle() {
        // A null title is replaced by a fixed default label and written back into the field, so
        // later reads return it without rechecking.
        if (title == null)
            title = "广告";
        return title;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
