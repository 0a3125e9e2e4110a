/*
 * Holds nine string fields, named as admin_*, reply_*, member_id and month values, each behind a
 * getter and setter that only read or assign it, with null as the starting value.
 */
package com.lantario.fine.module.my.entity;

/**
 * Its fields match those of HisFeedbackBean.ServiceListBean one for one, yet the two types are
 * unrelated, so one can't be passed where the other is expected and a change to either field set
 * doesn't carry over to the other.
 */
public class Beanhist {
    private String admin_content;
    private String admin_member_id;
    private String admin_time;
    /**
     * Snake_case accessors such as getMember_id give the JavaBeans property name member_id, so
     * renaming a field or accessor changes the property name that introspection sees.
     */
    private String member_id;
    private String month;
    private String reply_content;
    private String reply_id;
    private String reply_source;
    private String reply_time;

    public String getAdmin_content() {
        return admin_content;
    }

    public String getAdmin_member_id() {
        return admin_member_id;
    }

    public String getAdmin_time() {
        return admin_time;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMonth() {
        return month;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getReply_source() {
        return reply_source;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setAdmin_content(String admin_content) {
        this.admin_content = admin_content;
    }

    public void setAdmin_member_id(String admin_member_id) {
        this.admin_member_id = admin_member_id;
    }

    public void setAdmin_time(String admin_time) {
        this.admin_time = admin_time;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_source(String reply_source) {
        this.reply_source = reply_source;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }
}
