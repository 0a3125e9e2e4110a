/*
 * Serializable record of one funds entry with five String fields, plain getters and setters and no
 * validation. Unlike the other models here, it carries no Table annotation.
 */
package com.lantario.fine.model;

import com.lantario.fine.common.NotObfuscateInterface;

import java.io.Serializable;

public class InviteAwardInfos  implements NotObfuscateInterface, Serializable {
    private String funds_in_out;
    /**
     * funds_money is a String, so an amount keeps whatever text form it arrives in and must be
     * parsed before any arithmetic.
     */
    private String funds_money;
    private String funds_time;
    private String funds_name;
    private String member_phone;

    public String getFunds_in_out() {
        return funds_in_out;
    }

    public String getFunds_money() {
        return funds_money;
    }

    public String getFunds_name() {
        return funds_name;
    }

    public String getFunds_time() {
        return funds_time;
    }

    public String getMember_phone() {
        return member_phone;
    }

    public void setFunds_in_out(String funds_in_out) {
        this.funds_in_out = funds_in_out;
    }

    public void setFunds_money(String funds_money) {
        this.funds_money = funds_money;
    }

    public void setFunds_name(String funds_name) {
        this.funds_name = funds_name;
    }

    public void setFunds_time(String funds_time) {
        this.funds_time = funds_time;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    /**
     * Lists all five fields in declaration order with their values in single quotes, so an unset
     * field prints as funds_in_out='null' and an amount as funds_money='12'.
     */
    @Override
    public String toString() {
        return "InviteAwardInfos{" +
                "funds_in_out='" + funds_in_out + '\'' +
                ", funds_money='" + funds_money + '\'' +
                ", funds_time='" + funds_time + '\'' +
                ", funds_name='" + funds_name + '\'' +
                ", member_phone='" + member_phone + '\'' +
                '}';
    }
}
