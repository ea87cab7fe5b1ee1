package com.jj.android.entity;

import java.util.List;

/**
 * 返回数据基类
 * <p>
 * <p>
 * rescode		否	int		请求状态 0 为成功，其他为失败
 * data_count	否	int		若是列表数据，则会返回返回数量
 * res_time		否	int		服务器返回的处理消耗时间
 * data			否	array	返回的结果集，格式为array
 */
public class PKeyRepairResultBean extends BaseBean {
    /**
     * Maps the data array from the response; null when the server leaves it out.
     */
    private List<PKeyRepairBean> data;

    public List<PKeyRepairBean> getData() {
        return data;
    }

    public void setData(List<PKeyRepairBean> data) {
        this.data = data;
    }

}
