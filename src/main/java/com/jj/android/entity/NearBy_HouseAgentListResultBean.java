/*
 * Reply shape with BaseBean's status fields plus a data list of NearBy_HouseAgentListBean items,
 * read after a successful JSON parse.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class NearBy_HouseAgentListResultBean extends BaseBean {
    private List<NearBy_HouseAgentListBean> data;

    public List<NearBy_HouseAgentListBean> getData() {
        return data;
    }

    public void setData(List<NearBy_HouseAgentListBean> data) {
        this.data = data;
    }

}
