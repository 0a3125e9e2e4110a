package com.lantario.fine.module.home.entity;

import com.example.hgy.dblibrary.b.e;

/**
 * The last /AppConf/index reply (service switches), kept as JSON text in the local database.
 */
@e(a = "WordIndex")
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
