/*
 * A plain data holder for one comment, with userNick and content Strings, each with a getter and
 * setter; both stay null until set.
 */
package com.jj.android.entity;

/**
 * 业主互动消息的评论
 */
public class FriendCommentListBean {
    private String userNick;
    private String content;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
