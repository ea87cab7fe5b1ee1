package com.jj.android.entity;

/**
 * 社区指南列表项
 */
public class Community_GuidListBean {
}
