/*
 * Reply shape with BaseBean's status fields plus a data list of PictureBean items, filled by
 * parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class PictureResultBean extends BaseBean {
    private List<PictureBean> data;

    public List<PictureBean> getData() {
        return data;
    }

    public void setData(List<PictureBean> data) {
        this.data = data;
    }

}
