/*
 * Reply shape with BaseBean's status fields plus a data list of Item2Bean items, filled by
 * parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class Item2ResultBean extends BaseBean {
    private List<Item2Bean> data;

    public List<Item2Bean> getData() {
        return data;
    }

    public void setData(List<Item2Bean> data) {
        this.data = data;
    }

}
