/*
 * A plain data holder for one family-member entry: an int id plus fullName, phone and pic Strings,
 * each with a getter and setter and no validation.
 */
package com.jj.android.entity;

/**
 * 我的家属
 */
public class Myself_MyFamilyBean {
    /**
     * Reads 0 until set.
     */
    private int id;
    private String fullName;
    private String phone;
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
