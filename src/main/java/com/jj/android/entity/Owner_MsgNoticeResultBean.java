/*
 * Reply shape with BaseBean's status fields plus a data list of Owner_MsgNoticeBean items, read
 * after a successful parse.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class Owner_MsgNoticeResultBean extends BaseBean {
    private List<Owner_MsgNoticeBean> data;

    public List<Owner_MsgNoticeBean> getData() {
        return data;
    }

    public void setData(List<Owner_MsgNoticeBean> data) {
        this.data = data;
    }

}
