/*
 * Reply shape with BaseBean's status fields plus a data list of Owner_RuleBean items, filled by
 * JSON parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class Owner_RuleresultBean extends BaseBean {
    private List<Owner_RuleBean> data;

    public List<Owner_RuleBean> getData() {
        return data;
    }

    public void setData(List<Owner_RuleBean> data) {
        this.data = data;
    }

}
