package com.jj.android.adapter;

/**
 * 我的小区列表适配器。
 * MyQuartersActivity 只把它声明为字段类型，从未创建；列表实际由 MyQuartersShowData 用 GeneralAdapter 显示。
 */
public class MyQuartersAdapter {
}
