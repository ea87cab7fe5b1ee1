/*
 * Reply shape with BaseBean's status fields plus a data list of Owner_AdviceBean items, filled by
 * JSON parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 *
 * 投诉和建议的类
 */
public class Owner_AdviceResultBean extends BaseBean {
    private List<Owner_AdviceBean> data;

    public List<Owner_AdviceBean> getData() {
        return data;
    }

    public void setData(List<Owner_AdviceBean> data) {
        this.data = data;
    }

}
