/*
 * Reply shape with BaseBean's status fields plus a data list of FriendMsnBean items, filled by
 * JSON parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class FriendMsnResultBean extends BaseBean {
    private List<FriendMsnBean> data;

    public List<FriendMsnBean> getData() {
        return data;
    }

    public void setData(List<FriendMsnBean> data) {
        this.data = data;
    }

}
