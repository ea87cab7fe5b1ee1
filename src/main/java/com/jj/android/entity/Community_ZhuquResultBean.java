/*
 * Reply shape with BaseBean's status fields plus a data list of Community_ZhuquBean items, filled
 * by JSON parsing.
 */
package com.jj.android.entity;

import java.util.List;

public class Community_ZhuquResultBean extends BaseBean{
    private List<Community_ZhuquBean> data;

    public List<Community_ZhuquBean> getData() {
        return data;
    }

    public void setData(List<Community_ZhuquBean> data) {
        this.data = data;
    }
}
