/*
 * Reply shape with BaseBean's status fields plus a data list of MemberShowBean items, filled by
 * JSON parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class MemberShowResultBean extends BaseBean {
    private List<MemberShowBean> data;

    public List<MemberShowBean> getData() {
        return data;
    }

    public void setData(List<MemberShowBean> data) {
        this.data = data;
    }

}
