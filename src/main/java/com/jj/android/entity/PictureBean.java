/*
 * A plain data holder for one advertising image entry: an int id plus pic and href Strings, each
 * with a getter and setter.
 */
package com.jj.android.entity;

/**
 * 广告图片
 */
public class PictureBean {
    private int id;
    private String pic;
    private String href;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

}
