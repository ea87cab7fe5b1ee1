/*
 * Reply shape with BaseBean's status fields plus a data list of Myself_MyCommunityBean items, read
 * after a successful parse.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class Myself_MyCommunityResultBean extends BaseBean {
    private List<Myself_MyCommunityBean> data;

    public List<Myself_MyCommunityBean> getData() {
        return data;
    }

    public void setData(List<Myself_MyCommunityBean> data) {
        this.data = data;
    }

}
