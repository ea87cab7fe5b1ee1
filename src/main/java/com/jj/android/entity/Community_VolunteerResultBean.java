/*
 * Reply shape with BaseBean's status fields plus a data list of Community_VolunteerBean items,
 * read after a successful parse.
 */
package com.jj.android.entity;

import java.util.List;

/**
 *
 * 返回数据基类
 *
 *
 */
public class Community_VolunteerResultBean extends BaseBean {
    private List<Community_VolunteerBean> data;

    public List<Community_VolunteerBean> getData() {
        return data;
    }

    public void setData(List<Community_VolunteerBean> data) {
        this.data = data;
    }

}
