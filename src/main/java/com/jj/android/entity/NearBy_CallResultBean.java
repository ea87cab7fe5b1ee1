/*
 * Reply shape with BaseBean's status fields plus a data list of NearBy_CallBean items, filled by
 * JSON parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class NearBy_CallResultBean extends BaseBean {
    private List<NearBy_CallBean> data;

    public List<NearBy_CallBean> getData() {
        return data;
    }

    public void setData(List<NearBy_CallBean> data) {
        this.data = data;
    }

}
