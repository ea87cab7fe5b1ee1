/*
 * A plain data holder with four String properties, each with a getter and setter and no
 * validation; all stay null until set.
 */
package com.jj.android.entity;

/**
 * 驻区单位
 */
public class Community_ZhuquBean {
    private String name;
    private String content;
    private String tel;
    /**
     * Kept as the raw String it was set to; nothing parses it here.
     */
    private String updateDateTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

}
