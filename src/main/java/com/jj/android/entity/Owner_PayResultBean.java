/*
 * Reply shape with BaseBean's status fields plus a data list of Owner_PayBean items, filled by
 * JSON parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 缴费支出的类
 *
 *
 */
public class Owner_PayResultBean extends BaseBean {
    private List<Owner_PayBean> data;

    public List<Owner_PayBean> getData() {
        return data;
    }

    public void setData(List<Owner_PayBean> data) {
        this.data = data;
    }

}
