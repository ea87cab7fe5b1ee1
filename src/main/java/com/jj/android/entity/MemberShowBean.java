/*
 * A serializable data holder for one member entry: int id and mark plus name, content and pic
 * Strings, each with a getter and setter.
 */
package com.jj.android.entity;

import java.io.Serializable;

/**
 * 委员会成员、物业服务人员
 */
public class MemberShowBean implements Serializable {
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /**
     * Stored as given with no range check; it is 0 when never set.
     */
    private int mark;
    private String content;
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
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
