/*
 * A plain data holder for one user record: an int id and ten Strings, each with a getter and
 * setter. Nothing is validated or converted on the way in.
 */
package com.jj.android.entity;

/**
 * 用户登录、申请业主/家属返回的用户信息
 */
public class Myself_LoginBean {
    /**
     * The only non-String field; it reads 0 when never set.
     */
    private int id;
    private String phone;
    private String userCode;
    private String roomNum;
    /**
     * familycode and userCode are independent Strings with no format checks.
     */
    private String familycode;
    private String name;
    private String userNick;
    /**
     * Any String is accepted; nothing here restricts it to the A, B and C levels that PublicParam
     * uses.
     */
    private String userLevel;
    private String qiId;
    /**
     * A separate field from name. The two are set independently, and nothing keeps them in step.
     */
    private String fullName;
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getFamilycode() {
        return familycode;
    }

    public void setFamilycode(String familycode) {
        this.familycode = familycode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getQiId() {
        return qiId;
    }

    public void setQiId(String qiId) {
        this.qiId = qiId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
