/*
 * A serializable data holder for one volunteer record, with a getter and setter per field and no
 * checks on the stored values.
 */
package com.jj.android.entity;

import java.io.Serializable;

/**
 * 社区志愿者
 */
public class Community_VolunteerBean implements Serializable {
    /**
     * Part of the serialized form; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * A bare int that reads 0 until set; nothing here limits its range.
     */
    private int sexType;
    private String tel;
    private String resume;
    private String pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSexType() {
        return sexType;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
