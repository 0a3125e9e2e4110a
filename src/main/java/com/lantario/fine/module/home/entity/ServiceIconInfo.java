/*
 * Plain holder for a service link entry, holding icon, text, alias, display, tag, URL and several
 * link_is flags, each a String read and written through its own getter and setter. It is not
 * Serializable and does no parsing or checking of its own.
 */
package com.lantario.fine.module.home.entity;

public class ServiceIconInfo {
    /**
     * These two fields are camelCase while the rest use snake_case, so any mapper keyed on field
     * names expects mixed key styles.
     */
    private String linkIcon;
    private String linkText;
    private String link_alias;
    private String link_display;
    private String link_is_click;
    /**
     * Flags such as this, link_is_click and link_is_login are Strings, so a check must compare
     * text and handle null rather than test a boolean.
     */
    private String link_is_hot;
    private String link_is_login;
    private String link_tag;
    private String link_url;
    private String link_ym_alias;

    public String getLinkIcon() {
        return this.linkIcon;
    }

    public String getLinkText() {
        return this.linkText;
    }

    public String getLink_alias() {
        return this.link_alias;
    }

    public String getLink_display() {
        return this.link_display;
    }

    public String getLink_is_click() {
        return this.link_is_click;
    }

    public String getLink_is_hot() {
        return this.link_is_hot;
    }

    public String getLink_is_login() {
        return this.link_is_login;
    }

    public String getLink_tag() {
        return this.link_tag;
    }

    public String getLink_url() {
        return this.link_url;
    }

    public String getLink_ym_alias() {
        return this.link_ym_alias;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setLink_alias(String link_alias) {
        this.link_alias = link_alias;
    }

    public void setLink_display(String link_display) {
        this.link_display = link_display;
    }

    public void setLink_is_click(String link_is_click) {
        this.link_is_click = link_is_click;
    }

    public void setLink_is_hot(String link_is_hot) {
        this.link_is_hot = link_is_hot;
    }

    public void setLink_is_login(String link_is_login) {
        this.link_is_login = link_is_login;
    }

    public void setLink_tag(String link_tag) {
        this.link_tag = link_tag;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setLink_ym_alias(String link_ym_alias) {
        this.link_ym_alias = link_ym_alias;
    }
}
