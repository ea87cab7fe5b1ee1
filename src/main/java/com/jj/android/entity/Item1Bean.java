/*
 * A serializable data holder for one generic list row: an int id plus title, content, tel and
 * updateDateTime Strings, each with a getter and setter and no validation.
 */
package com.jj.android.entity;

import java.io.Serializable;

/**
 * 业主大会、公告等通用列表项
 */
public class Item1Bean implements Serializable {
    /**
     * Part of the serialized form; changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 until set.
     */
    private int id;
    private String title;
    private String content;
    private String tel;
    private String updateDateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

}
