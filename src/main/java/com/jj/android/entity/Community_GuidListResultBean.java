/*
 * Reply shape with BaseBean's status fields plus a data list of Community_GuidListBean items, read
 * after a successful parse.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class Community_GuidListResultBean extends BaseBean {
    private List<Community_GuidListBean> data;

    public List<Community_GuidListBean> getData() {
        return data;
    }

    public void setData(List<Community_GuidListBean> data) {
        this.data = data;
    }

}
