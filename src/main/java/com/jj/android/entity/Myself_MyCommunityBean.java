/*
 * A plain data holder for one community entry: int id and isDefault plus name and roomNum Strings,
 * each with a getter and setter.
 */
package com.jj.android.entity;

/**
 * 我的小区
 */
public class Myself_MyCommunityBean {
    private int id;
    private String name;
    private String roomNum;
    /**
     * An int rather than a boolean; it reads 0 when never set.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

}
