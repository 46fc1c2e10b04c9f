/*
 * Formats and parses dates with SimpleDateFormat, and turns the gap between two dates into whole
 * seconds or into a days-hours-minutes countdown text.
 */
package com.renledex.dashou.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for countdowns and refresh periods.
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime(String pattern) {
        // A new formatter on every call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getFormatDateWithCurrent(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * @param pattern null for "yyyy-MM-dd HH:mm:ss"
     * @return the date, or null when text does not match
     */
    public static Date getDateFromString(String pattern, String text) {
        try {
            // Any failure, including text that does not match or null text, is printed and returns
            // null, so callers must check the result.
            return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern).parse(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Seconds from second to first (positive when first is later).
     */
    public static int getDiffSencondsBetweenDates(Date first, Date second) {
        // Division truncates toward zero: 1999 ms gives 1, and -1999 ms gives -1.
        return (int) ((first.getTime() - second.getTime()) / 1000);
    }

    /**
     * Time left until target as "x天x小时x分", or "已" + suffix once target has passed.
     *
     * @param now null for the current time
     */
    public static String getReallyFromNowOn(Date target, Date now, String suffix) {
        if (now == null) {
            now = new Date();
        }
        // Whole minutes, truncated, so less than a minute left counts as passed.
        long minutes = (target.getTime() - now.getTime()) / (60 * 1000);
        if (minutes <= 0) {
            return "已" + suffix;
        }
        // Example: 1565 minutes gives 1 day, 1565 / 60 % 24 = 2 hours and 1565 % 60 = 5, so
        // "1天2小时5分".
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Hours appear whenever days do, even as "0小时", but are left out below a day with no full
        // hour, leaving only "x分".
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes % 60).append("分");
        return sb.toString();
    }
}
