/*
 * A plain data holder for one housing-agency list row: int id and type plus title, content and
 * updateDateTime Strings, each with a getter and setter.
 */
package com.jj.android.entity;

/**
 * 房屋中介列表项
 */
public class NearBy_HouseAgentListBean {
    private int id;
    /**
     * Stored as given with no check against allowed values; both ints read 0 until set.
     */
    private int type;
    private String title;
    private String content;
    private String updateDateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

}
