/*
 * Serializable holder for one message or notice entry, mapped by the database library's Table
 * annotation to the table GuanjiaNote. Its string fields fall into message fields (title, type,
 * content, date, button text) and notice fields (id, url, title, content, detail, push time), plus
 * order_id and type. The accessors only store and return values, with no validation, conversion or
 * derivation, so nulls pass straight through.
 */
package com.lantario.fine.model;

import com.example.hgy.dblibrary.Table;
import com.lantario.fine.common.NotObfuscateInterface;

import java.io.Serializable;

@Table(name = "GuanjiaNote")
public class GuanjiaNote implements NotObfuscateInterface, Serializable {
    private String messageTitle;
    private String messageType;
    private String messageContent;
    /**
     * date is a String, so whatever format it arrives in is kept exactly, with no parsing or
     * ordering applied.
     */
    private String date;

    private String notice_url;
    private String btnText;

    private String order_id;
    private String notice_id;
    private String notice_title;
    private String notice_content;
    private String notice_detail;
    private String notice_push_time;

    /**
     * type is independent of messageType; each is stored and returned separately.
     */
    private String type;

    public String getBtnText() {
        return btnText;
    }

    public String getDate() {
        return date;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getNotice_id() {
        return notice_id;
    }


    public String getNotice_url() {
        return notice_url;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public String getNotice_detail() {
        return notice_detail;
    }

    public String getNotice_push_time() {
        return notice_push_time;
    }

    public String getOrder_id() {
        return order_id;
    }


    public String getType() {
        return type;
    }


    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }


    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }


    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }


    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }


    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
