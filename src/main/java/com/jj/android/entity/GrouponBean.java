/*
 * A plain data holder for one group-buy entry: an int id plus title, endTime and pic Strings, each
 * with a getter and setter.
 */
package com.jj.android.entity;

/**
 * 团购
 */
public class GrouponBean {
    private int id;
    private String title;
    /**
     * Raw text as set; nothing here parses or compares it.
     */
    private String endTime;
    private String pic;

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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
