/*
 * A plain data holder for one housing-agency listing. It has an int type and twelve String
 * properties, each behind a getter and setter that store the value as given.
 */
package com.jj.android.entity;

/**
 * 房屋中介详情、发布
 */
public class NearBy_HouseAgentDetailBean {
    /**
     * The only int field. It reads 0 when never set, and no set of allowed values is enforced
     * here.
     */
    private int type;
    private String title;
    private String quartersName;
    /**
     * Measured values such as measureArea and price are Strings, so no parsing, units or range
     * checks happen in this class. Callers that compute with them must parse first and handle
     * non-numeric text.
     */
    private String measureArea;
    /**
     * rooms_1, rooms_2 and rooms_3 are three independent Strings; nothing ties them together or
     * requires all three to be set.
     */
    private String rooms_1;
    private String rooms_2;
    private String rooms_3;
    private String area;
    private String price;
    private String contact;
    private String tel;
    private String content;
    private String pic;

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

    public String getQuartersName() {
        return quartersName;
    }

    public void setQuartersName(String quartersName) {
        this.quartersName = quartersName;
    }

    public String getMeasureArea() {
        return measureArea;
    }

    public void setMeasureArea(String measureArea) {
        this.measureArea = measureArea;
    }

    public String getRooms_1() {
        return rooms_1;
    }

    public void setRooms_1(String rooms_1) {
        this.rooms_1 = rooms_1;
    }

    public String getRooms_2() {
        return rooms_2;
    }

    public void setRooms_2(String rooms_2) {
        this.rooms_2 = rooms_2;
    }

    public String getRooms_3() {
        return rooms_3;
    }

    public void setRooms_3(String rooms_3) {
        this.rooms_3 = rooms_3;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
