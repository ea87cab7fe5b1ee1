/*
 * A plain data holder for one pushed message: an int id plus title, content and createDateTime
 * Strings, each with a getter and setter.
 */
package com.jj.android.entity;

/**
 * 推送消息
 */
public class NotificationBean {
    private int id;
    private String title;
    private String content;
    /**
     * Named createDateTime, unlike the updateDateTime used in several other beans, and kept as raw
     * text.
     */
    private String createDateTime;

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

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

}
