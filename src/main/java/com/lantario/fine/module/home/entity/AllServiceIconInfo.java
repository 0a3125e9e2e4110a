/*
 * Describes one service icon entry through link fields that are all held as strings: where the
 * entry points, its icon and title, its alias and tag, which client shows it, and whether it is
 * shown, clickable, needs login or pays automatically. Separate from those is the boolean
 * showRedPoint. There is no parsing factory here, so the object is filled through its setters or
 * by a mapper that binds by field name.
 */
package com.lantario.fine.module.home.entity;

public class AllServiceIconInfo {

    private String link_url;
    private String link_icon;
    private String link_title;
    private String link_alias;
    private String link_tag;
    private String link_client;
    private String link_display;
    /**
     * Held as text rather than boolean, so code that checks it must compare strings; a null value
     * (key absent) matches no expected text.
     */
    private String link_is_click;
    private String auto_pay;
    /**
     * Like link_is_click, this is a textual flag: a null here means the key was absent, not false.
     */
    private String link_is_login;
    private String link_ym_alias;
    /**
     * The only boolean and the only camelCase field. It defaults to false until setShowRedPoint is
     * called, and a key-matching mapper would only fill it from a key spelled exactly
     * showRedPoint.
     */
    private boolean showRedPoint;

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLink_icon() {
        return link_icon;
    }

    public void setLink_icon(String link_icon) {
        this.link_icon = link_icon;
    }

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getLink_alias() {
        return link_alias;
    }

    public void setLink_alias(String link_alias) {
        this.link_alias = link_alias;
    }

    public String getLink_tag() {
        return link_tag;
    }

    public void setLink_tag(String link_tag) {
        this.link_tag = link_tag;
    }

    public String getLink_client() {
        return link_client;
    }

    public void setLink_client(String link_client) {
        this.link_client = link_client;
    }

    public String getLink_display() {
        return link_display;
    }

    public void setLink_display(String link_display) {
        this.link_display = link_display;
    }

    public String getLink_is_click() {
        return link_is_click;
    }

    public void setLink_is_click(String link_is_click) {
        this.link_is_click = link_is_click;
    }

    public String getAuto_pay() {
        return auto_pay;
    }

    public void setAuto_pay(String auto_pay) {
        this.auto_pay = auto_pay;
    }

    public String getLink_is_login() {
        return link_is_login;
    }

    public void setLink_is_login(String link_is_login) {
        this.link_is_login = link_is_login;
    }

    public String getLink_ym_alias() {
        return link_ym_alias;
    }

    public void setLink_ym_alias(String link_ym_alias) {
        this.link_ym_alias = link_ym_alias;
    }

    /**
     * Uses the get prefix rather than is for a boolean, and the value is read the same way either
     * way.
     */
    public boolean getShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
