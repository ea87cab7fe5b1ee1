package com.jj.android.entity;

/**
 * 缴费支出
 */
public class Owner_PayBean {
}
