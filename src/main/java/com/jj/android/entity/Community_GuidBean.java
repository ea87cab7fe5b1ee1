package com.jj.android.entity;

/**
 * 社区指南
 */
public class Community_GuidBean {
}
