/*
 * Converts a Gregorian date to its Chinese lunar month and day through ICU's ChineseCalendar and
 * writes them in Chinese; static helpers format the Gregorian date and the weekday. The
 * constructor computes the lunar fields once, and getDay() only reads them.
 */
package com.jj.android.tools.calendar;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 公历转农历
 */
public class CalendarUtil {

	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TEN = { "初", "十", "廿", "三" };
	private static final String[] DAY_NUMBERS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private static final String[] WEEKS = { "日", "一", "二", "三", "四", "五", "六" };

	private int lunarMonth;// 农历月，1-12
	private int lunarDay;// 农历日，1-30
	private boolean isLeap;// 是否闰月

	/**
	 * 按cal的年月日计算农历日期
	 */
	public CalendarUtil(Calendar cal) {
		// 只取年月日，按UTC正午换算，避免时区和时刻的影响
		GregorianCalendar utc = new GregorianCalendar(java.util.TimeZone.getTimeZone("GMT"));
		utc.clear();
		utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
		ChineseCalendar chinese = new ChineseCalendar(TimeZone.getTimeZone("GMT"), ULocale.ROOT);
		chinese.setTimeInMillis(utc.getTimeInMillis());
		// ICU months are zero-based, so +1 gives the 1-12 value that getDay() turns back into a
		// MONTH_NAMES index.
		lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
		lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
		isLeap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	/**
	 * 农历月日，如"七月初三"、"闰二月初一"
	 */
	public String getDay() {
		return (isLeap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月" + getChinaDayString(lunarDay);
	}

	private static String getChinaDayString(int day) {
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		// Covers days other than 10, 20 and 30, which would index DAY_NUMBERS at -1: day 3 gives
		// "初三", 13 gives "十三", 21 gives "廿一".
		return DAY_TEN[day / 10] + DAY_NUMBERS[day % 10 - 1];
	}

	/**
	 * 公历日期，yyyy-MM-dd
	 */
	public static String getDay(Calendar cal) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		format.setTimeZone(cal.getTimeZone());
		return format.format(cal.getTime());
	}

	/**
	 * 星期，如"周一"
	 */
	public static String getWeek(Calendar cal) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus one indexes WEEKS.
		return "周" + WEEKS[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
