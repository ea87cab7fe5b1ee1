/*
 * A plain data holder for one community notice: title, content and updateDateTime Strings, each
 * with a getter and setter, all null until set.
 */
package com.jj.android.entity;

/**
 * 小区通知
 */
public class Owner_MsgNoticeBean {
    private String title;
    private String content;
    /**
     * Raw text as set; nothing here parses it.
     */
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
