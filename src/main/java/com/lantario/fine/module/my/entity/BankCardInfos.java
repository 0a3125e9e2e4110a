/*
 * Holds seven string fields about a bank card, each behind a getter and setter that only read or
 * assign it, so every field starts as null and accepts any value, including null or empty. The
 * class is Serializable and declares no serialVersionUID, so the runtime derives one from the
 * class shape; adding, removing or retyping a field makes previously serialized instances
 * unreadable.
 */
package com.lantario.fine.module.my.entity;

import java.io.Serializable;

/**
 * Stops the IDE from suggesting final fields; the fields must stay non-final because the setters
 * reassign them.
 */
@SuppressWarnings("CanBeFinal")
public class BankCardInfos implements Serializable {
    private String bank_color;

    private String bankcardLastNum;
    private String bankcardOwner;
    private String bankcardType;
    private String cardId;
    private String cardName;
    private String card_short;

    public String getBank_color() {
        return bank_color;
    }

    public String getBankcardLastNum() {
        return bankcardLastNum;
    }

    public String getBankcardOwner() {
        return bankcardOwner;
    }

    public String getBankcardType() {
        return bankcardType;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCard_short() {
        return card_short;
    }

    public void setBank_color(String bank_color) {
        this.bank_color = bank_color;
    }

    public void setBankcardLastNum(String bankcardLastNum) {
        this.bankcardLastNum = bankcardLastNum;
    }

    public void setBankcardOwner(String bankcardOwner) {
        this.bankcardOwner = bankcardOwner;
    }

    public void setBankcardType(String bankcardType) {
        this.bankcardType = bankcardType;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCard_short(String card_short) {
        this.card_short = card_short;
    }
}
