/*
 * Reply shape with BaseBean's status fields plus a data list of Community_GuidBean items, filled
 * by JSON parsing.
 */
package com.jj.android.entity;

import java.util.List;

public class Community_GuidResultBean extends BaseBean{
    private List<Community_GuidBean> data;

    public List<Community_GuidBean> getData() {
        return data;
    }

    public void setData(List<Community_GuidBean> data) {
        this.data = data;
    }
}
