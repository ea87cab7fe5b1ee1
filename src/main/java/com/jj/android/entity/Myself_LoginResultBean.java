/*
 * Reply shape with BaseBean's status fields plus a data list of Myself_LoginBean items, filled by
 * JSON parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class Myself_LoginResultBean extends BaseBean {
    private List<Myself_LoginBean> data;

    public List<Myself_LoginBean> getData() {
        return data;
    }

    public void setData(List<Myself_LoginBean> data) {
        this.data = data;
    }

}
