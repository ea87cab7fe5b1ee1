/*
 * A serializable data holder for one generic list row with no id field: title, content, tel, pic,
 * updateDateTime and conPerson, all Strings with plain getters and setters.
 */
package com.jj.android.entity;

import java.io.Serializable;

/**
 * 周边、服务指南等通用列表项
 */
public class Item2Bean implements Serializable {
    /**
     * Kept at 1; any change breaks reading of instances serialized before it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String that stays null until its setter runs, so callers that display these
     * values must handle null.
     */
    private String title;
    private String content;
    private String tel;
    private String pic;
    private String updateDateTime;
    private String conPerson;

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

    public String getConPerson() {
        return conPerson;
    }

    public void setConPerson(String conPerson) {
        this.conPerson = conPerson;
    }

}
