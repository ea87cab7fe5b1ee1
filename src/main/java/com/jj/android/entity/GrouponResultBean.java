/*
 * Reply shape with BaseBean's status fields plus a data list of GrouponBean items, filled by
 * parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class GrouponResultBean extends BaseBean {
    private List<GrouponBean> data;

    public List<GrouponBean> getData() {
        return data;
    }

    public void setData(List<GrouponBean> data) {
        this.data = data;
    }

}
