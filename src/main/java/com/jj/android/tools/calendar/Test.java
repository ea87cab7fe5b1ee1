/*
 * Builds a Calendar for the current moment and prints three strings that CalendarUtil derives from
 * it.
 */
package com.jj.android.tools.calendar;

import java.util.Calendar;

public class Test {
    public static void main(String[] args) {
        Calendar calSelected = Calendar.getInstance();
        String week = CalendarUtil.getWeek(calSelected);
        // The same Calendar goes to both the instance and the static getDay, so their printed
        // outputs can be compared.
        String day = new CalendarUtil(calSelected).getDay();
        String glDay = CalendarUtil.getDay(calSelected);
        System.out.println(glDay);
        System.out.println(week);
        System.out.println(day);
    }
}
