/*
 * Reply shape with BaseBean's status fields plus a data list of WeatherBean items, filled by
 * parsing.
 */
package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 *
 *
 */
public class WeatherResultBean extends BaseBean {
    private List<WeatherBean> data;

    public List<WeatherBean> getData() {
        return data;
    }

    public void setData(List<WeatherBean> data) {
        this.data = data;
    }

}
