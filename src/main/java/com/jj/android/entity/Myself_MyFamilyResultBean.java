/*
 * Reply shape with BaseBean's status fields plus a data list of Myself_MyFamilyBean items, read
 * after a successful parse.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class Myself_MyFamilyResultBean extends BaseBean {
    private List<Myself_MyFamilyBean> data;

    public List<Myself_MyFamilyBean> getData() {
        return data;
    }

    public void setData(List<Myself_MyFamilyBean> data) {
        this.data = data;
    }

}
