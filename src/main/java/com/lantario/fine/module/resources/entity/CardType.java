/*
 * Pairs a card name with an int index. Both are stored and returned exactly as given.
 */
package com.lantario.fine.module.resources.entity;

import java.io.Serializable;

public class CardType implements Serializable {
    private String card_name;
    /**
     * Defaults to 0 until set, so an object that was never set reads as index 0.
     */
    private int card_index;

    public int getCard_index() {
        return card_index;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_index(int card_index) {
        this.card_index = card_index;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }
}
