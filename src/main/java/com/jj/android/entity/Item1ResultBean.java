/*
 * Reply shape with BaseBean's status fields plus a data list of Item1Bean items, filled by
 * parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 *
 * 返回数据基类
 *
 *
 */
public class Item1ResultBean extends BaseBean {
    private List<Item1Bean> data;

    public List<Item1Bean> getData() {
        return data;
    }

    public void setData(List<Item1Bean> data) {
        this.data = data;
    }

}
