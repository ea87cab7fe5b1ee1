/*
 * Formats and parses date strings with two fixed patterns, building a fresh SimpleDateFormat on
 * every call so no formatter is shared between threads. timeChange turns either a millisecond
 * string or a date-time string into date-only text, relying on parse, which tries the full pattern
 * before the date-only one.
 */
package com.jj.android.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 当前时间，yyyy-MM-dd HH:mm:ss
	 */
	public static String getNow() {
		return getNow(DATE_TIME_PATTERN);
	}

	/**
	 * 按指定格式返回当前时间
	 */
	public static String getNow(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/**
	 * 解析 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd，失败返回null
	 */
	public static Date parse(String str) {
		if (str == null) {
			return null;
		}
		str = str.trim();
		try {
			return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(str);
		} catch (ParseException e) {
			try {
				return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(str);
			} catch (ParseException e1) {
				return null;
			}
		}
	}

	/**
	 * 星期几，如"星期一"；null按今天计算
	 */
	public static String getWeekOfDate(Date date) {
		Calendar cal = Calendar.getInstance();
		if (date != null) {
			cal.setTime(date);
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
		// WEEK_DAYS, whose first entry is Sunday. Monday is 2, which gives index 1.
		return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 把服务器返回的时间（yyyy-MM-dd HH:mm:ss[.S] 或毫秒数）转换成 yyyy-MM-dd 显示；
	 * 无法解析时原样返回
	 */
	public static String timeChange(String time) {
		if (time == null) {
			return "";
		}
		String str = time.trim();
		Date date = null;
		// Only strings of ten or more digits are read as epoch milliseconds. A value past
		// Long.MAX_VALUE makes parseLong throw NumberFormatException.
		if (str.matches("\\d{10,}")) {
			date = new Date(Long.parseLong(str));
		} else {
			// 19 is the length of the full date-time pattern, so a trailing fraction such as ".0"
			// is cut off before parsing.
			date = parse(str.length() > 19 ? str.substring(0, 19) : str);
		}
		if (date == null) {
			return time;
		}
		return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date);
	}
}
