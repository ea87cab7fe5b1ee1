package com.jj.android.entity;

/**
 * 天气
 */
public class WeatherBean {
}
