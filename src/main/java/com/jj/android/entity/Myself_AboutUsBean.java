/*
 * A plain holder for a single content String, which is null until setContent is called.
 */
package com.jj.android.entity;

/**
 * 关于我们
 */
public class Myself_AboutUsBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
