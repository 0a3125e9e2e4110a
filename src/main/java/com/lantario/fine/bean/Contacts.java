/*
 * Carries one contact's identity, display text and relationship codes as a serializable value
 * object; every setter stores its argument with no check, so codes outside the noted values pass
 * through unchanged.
 */
package com.lantario.fine.bean;

import java.io.Serializable;

public class Contacts implements Serializable {

    /**
     * Primitive id defaults to 0 until set, so an unset id reads as 0.
     */
    private int id;
    private String contactName;//联系人
    private String head_img;
    private String phone;//联系人手机号
    private String nickName;
    private String heart;//心语
    /**
     * The int fields sex, extra and is_friend also default to 0, which reads as male and as a
     * plain contact until they are set.
     */
    private int sex;//0男,1女
    private int extra;
    private int is_friend;//0、普通联系人，1、朋友
    /**
     * Not derived from nickName here; whoever sets nickName must set this too to keep the two
     * matched.
     */
    private String firstCharacter;//昵称首字母

    public String getContactName() {
        return contactName;
    }

    public int getExtra() {
        return extra;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getHeart() {
        return heart;
    }

    public int getId() {
        return id;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
