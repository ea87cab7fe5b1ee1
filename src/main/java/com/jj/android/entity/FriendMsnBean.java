/*
 * A plain data holder for one interaction post, which carries its own comments as a list of
 * FriendCommentListBean. Each field has a getter and setter with no checks.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 业主互动消息
 */
public class FriendMsnBean {
    /**
     * Left at 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int id;
    private String userNick;
    private String userpic;
    private String content;
    private String pic;
    private String updateDateTime;
    /**
     * Null until setCommentList is called. The getter returns the same list object, so changes
     * made through it show up in this bean.
     */
    private List<FriendCommentListBean> commentList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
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

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public List<FriendCommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<FriendCommentListBean> commentList) {
        this.commentList = commentList;
    }

}
