/*
 * Adds a data list of NotificationBean to whatever BaseBean defines. The getter returns the stored
 * list itself, which is null until set.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class NotificationResultBean extends BaseBean {
    private List<NotificationBean> data;

    public List<NotificationBean> getData() {
        return data;
    }

    public void setData(List<NotificationBean> data) {
        this.data = data;
    }

}
