/*
 * A plain data holder for one repair-contact entry: title, tel and pic Strings, each with a getter
 * and setter and no validation; all start as null.
 */
package com.jj.android.entity;

/**
 * 公共报修
 */
public class PKeyRepairBean {
    private String title;
    private String tel;
    private String pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
