/*
 * A serializable data holder for one rule entry: title, content and updateDateTime Strings with a
 * getter and setter each.
 */
package com.jj.android.entity;

import java.io.Serializable;

/**
 * 规章制度
 */
public class Owner_RuleBean implements Serializable {
    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String updateDateTime;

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

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

}
