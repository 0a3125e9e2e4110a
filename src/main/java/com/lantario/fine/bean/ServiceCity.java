package com.lantario.fine.bean;

import java.io.Serializable;

/**
 * 服务城市: id is the server's "tag", name its "city".
 */
public class ServiceCity implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
