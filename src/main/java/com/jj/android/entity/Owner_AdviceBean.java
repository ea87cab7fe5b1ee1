/*
 * A serializable data holder for one complaint or suggestion: an int type plus title, content,
 * tel, pic and updateDateTime Strings, each with a getter and setter.
 */
package com.jj.android.entity;

import java.io.Serializable;

/**
 * 投诉和建议
 */
public class Owner_AdviceBean implements Serializable {
    /**
     * Part of the serialized form; changing it stops earlier serialized instances from loading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Any int is accepted, and it reads 0 when never set, so 0 is both the default and a possible
     * value.
     */
    private int type;
    private String title;
    private String content;
    private String tel;
    private String pic;
    private String updateDateTime;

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

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

}
