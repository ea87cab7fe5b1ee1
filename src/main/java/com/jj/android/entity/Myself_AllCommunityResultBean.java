/*
 * Reply shape with BaseBean's status fields plus a data list of Myself_AllCommunityBean items,
 * read after a successful JSON parse.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class Myself_AllCommunityResultBean extends BaseBean {
    private List<Myself_AllCommunityBean> data;

    public List<Myself_AllCommunityBean> getData() {
        return data;
    }

    public void setData(List<Myself_AllCommunityBean> data) {
        this.data = data;
    }

}
