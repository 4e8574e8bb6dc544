// Stand-in for DateTimeUtils (com.github.thunder413:DateTimeUtils), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.thunder413.datetimeutils;

import android.content.Context;

import java.util.Date;

public class DateTimeUtils {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * How long before now the date lies, in the largest whole unit: "just now" under a minute,
     * then minutes, hours, days, weeks, months, years ("3 hours ago", short "3 h ago"). A date in
     * the future counts as now.
     */
    public static String getTimeAgo(Context context, Date date, DateTimeStyle style) {
        long diff = System.currentTimeMillis() - date.getTime();
        boolean full = style != DateTimeStyle.AGO_SHORT_STRING;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < HOUR) {
            return ago(diff / MINUTE, full ? "minute" : "min", full);
        } else if (diff < DAY) {
            return ago(diff / HOUR, full ? "hour" : "h", full);
        } else if (diff < WEEK) {
            return ago(diff / DAY, full ? "day" : "d", full);
        } else if (diff < MONTH) {
            return ago(diff / WEEK, full ? "week" : "w", full);
        } else if (diff < YEAR) {
            return ago(diff / MONTH, full ? "month" : "mo", full);
        }
        return ago(diff / YEAR, full ? "year" : "y", full);
    }

    private static String ago(long count, String unit, boolean plural) {
        return count + " " + unit + (plural && count != 1 ? "s" : "") + " ago";
    }
}
