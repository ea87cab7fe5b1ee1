/*
 * Reply shape with BaseBean's status fields plus a data list of Myself_AboutUsBean items, read
 * after a successful parse.
 */
package com.jj.android.entity;

import java.util.List;

/**
 *
 * 返回数据基类
 */
public class Myself_AboutUsResultBean extends BaseBean {
    private List<Myself_AboutUsBean> data;

    public List<Myself_AboutUsBean> getData() {
        return data;
    }

    public void setData(List<Myself_AboutUsBean> data) {
        this.data = data;
    }

}
