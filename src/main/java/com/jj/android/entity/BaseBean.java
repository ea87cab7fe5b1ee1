/*
 * Shared status envelope for the reply types here: each subclass adds only a typed data list.
 * JsonResponseHandler first parses every response as this class alone and checks rescode and
 * err_message to decide whether to parse the full subclass.
 */
package com.jj.android.entity;

/**
 * 请求基类
 *
 *
 */
public class BaseBean {

    // 请求状态 0 为成功，其他为失败
    private int rescode;
    // 若是列表数据，则会返回返回数量
    private int data_count;
    // 服务器返回的处理消耗时间
    private int res_time;
    // 错误信息
    private String err_message;


    public int getData_count() {
        return data_count;
    }

    public void setData_count(int data_count) {
        this.data_count = data_count;
    }

    public int getRes_time() {
        return res_time;
    }

    public void setRes_time(int res_time) {
        this.res_time = res_time;
    }

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public String getErr_message() {
        return err_message;
    }

    public void setErr_message(String err_message) {
        this.err_message = err_message;
    }
}
