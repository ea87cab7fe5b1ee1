/*
 * A plain data holder for one community in a full list: an int id plus name, lat, lng and uId
 * Strings with getters and setters.
 */
package com.jj.android.entity;

/**
 * 全部小区
 */
public class Myself_AllCommunityBean {
    private int id;
    private String name;
    /**
     * Coordinates are kept as text, so any numeric use needs the caller to parse them.
     */
    private String lat;
    private String lng;
    private String uId;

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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

}
