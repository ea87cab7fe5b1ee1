/*
 * A plain data holder for one repair phone entry with title, address, tel and pic Strings. It has
 * the same shape as NearBy_CallBean but is a separate type, so neither can be passed where the
 * other is expected.
 */
package com.jj.android.entity;

/**
 * 社区报修电话
 */
public class sqbxTelBean {
    private String title;
    private String address;
    private String tel;
    private String pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
