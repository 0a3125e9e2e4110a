package com.lantario.fine.module.home.entity;

import com.example.hgy.dblibrary.Table;

/**
 * The last /AppConf/index reply (service switches), kept as JSON text in the local database.
 */
@Table(name = "WordIndex")
public class WordIndex {
    private int id;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
