/*
 * Reply shape with BaseBean's status fields plus a data list of NearBy_HouseAgentDetailBean items,
 * read after a successful JSON parse.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class NearBy_HouseAgentDetailResultBean extends BaseBean {
    private List<NearBy_HouseAgentDetailBean> data;

    public List<NearBy_HouseAgentDetailBean> getData() {
        return data;
    }

    public void setData(List<NearBy_HouseAgentDetailBean> data) {
        this.data = data;
    }

}
