/*
 * Reply shape with BaseBean's status fields plus a data list of sqbxTelBean items, filled by JSON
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
public class sqbxTelResultBean extends BaseBean {
    private List<sqbxTelBean> data;

    public List<sqbxTelBean> getData() {
        return data;
    }

    public void setData(List<sqbxTelBean> data) {
        this.data = data;
    }

}
