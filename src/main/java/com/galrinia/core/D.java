/*
 * Date helpers: static methods build, list and compare days with the default-timezone Calendar,
 * and one instance method reads the activity's locale for weekday names.
 */
package com.galrinia.core;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers. Days are local midnights; months are 0-based as in Calendar.
 */
public class D {

    /**
     * Used only by getShortDay, to read the current locale.
     */
    private CoreMainActivity mActivity;

    public D(CoreMainActivity activity) {
        mActivity = activity;
    }

    public static Date getDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // clear zeroes every field, including the time, so the result is local midnight; month 0
        // is January.
        cal.clear();
        cal.set(year, month, day);
        return cal.getTime();
    }

    /**
     * Each day from from to to, both included.
     */
    public static List<Date> getList(Date from, Date to) {
        List<Date> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(from);
        // Both ends are included; when from is after to the list is empty. Adding a calendar day
        // keeps each entry at the same local clock time.
        while (!cal.getTime().after(to)) {
            list.add(cal.getTime());
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Compares year and day of year only, so the time of day is ignored.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static Date fromLong(long time) {
        return new Date(time);
    }

    public String getYYYYMMDD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * Short weekday name in the app's current locale, 0 = Sunday .. 6 = Saturday.
     */
    public String getShortDay(int day) {
        Locale locale = mActivity.getResources().getConfiguration().locale;
        // Calendar.SUNDAY is 1, so day 0 reads index 1 (Sunday) and day 6 reads index 7
        // (Saturday).
        return new DateFormatSymbols(locale).getShortWeekdays()[day + Calendar.SUNDAY];
    }
}
