/*
 * Formats durations and timestamps, and gives period start dates as "yyyy-MM-dd". Every start date
 * begins from today(): the current moment in the device's default time zone with the time cleared
 * to midnight. It is then shifted by days, months or years and formatted with the date-only
 * pattern. Each call makes its own SimpleDateFormat.
 */
package com.obvazo.baselib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，以及数据看板各时间段的起始日期（yyyy-MM-dd）。
 */
public class TimeUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private TimeUtils() {
    }

    /**
     * 时长（秒）转 "mm:ss"，满一小时为 "HH:mm:ss"。例：75 → "01:15"。
     */
    public static String timeConversion(int seconds) {
        // Negative durations show as "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 s gives hour 1, minute 125 / 60 = 2 and second 5, which prints
        // "01:02:05".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            // Locale.US keeps the digits ASCII whatever the device language.
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 毫秒时间戳转 "yyyy-MM-dd HH:mm:ss"。
     */
    public static String getTime(long millis) {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date(millis));
    }

    /**
     * 日期转 "yyyy-MM-dd"（日期选择器的结果）。
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat(DATE, Locale.US).format(date);
    }

    public static String getTodayStartTime() {
        return format(today());
    }

    public static String getYesterdayStartTime() {
        Calendar calendar = today();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar);
    }

    /**
     * 本周一。
     */
    public static String getThisWeekStartTime() {
        Calendar calendar = today();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Weeks run Monday to Sunday. On a Wednesday, DAY_OF_WEEK is 4, so the offset is 2 − 4 =
        // −2. On a Sunday, DAY_OF_WEEK is 1, so the offset is −6.
        int offset = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format(calendar);
    }

    /**
     * 本月 1 日。
     */
    public static String getThisMonthStartTime() {
        Calendar calendar = today();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    /**
     * 三个月前的今天。
     */
    public static String getThreeMonthStartTime() {
        Calendar calendar = today();
        // Calendar.add clamps to the month's end, so May 31 minus three months gives the last day
        // of February.
        calendar.add(Calendar.MONTH, -3);
        return format(calendar);
    }

    /**
     * 六个月前的今天。
     */
    public static String getSixMonthStartTime() {
        Calendar calendar = today();
        calendar.add(Calendar.MONTH, -6);
        return format(calendar);
    }

    /**
     * 一年前的今天。
     */
    public static String getYearStartTime() {
        Calendar calendar = today();
        // Feb 29 minus one year becomes Feb 28.
        calendar.add(Calendar.YEAR, -1);
        return format(calendar);
    }

    private static Calendar today() {
        // Uses the default time zone and locale, so midnight is the device's local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(DATE, Locale.US).format(calendar.getTime());
    }
}
