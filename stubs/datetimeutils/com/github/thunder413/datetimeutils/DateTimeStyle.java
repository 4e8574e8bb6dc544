// Stand-in for DateTimeUtils (com.github.thunder413:DateTimeUtils), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.thunder413.datetimeutils;

/** How DateTimeUtils.getTimeAgo words the time: "5 minutes ago" or "5 min ago". */
public enum DateTimeStyle {
    AGO_FULL_STRING,
    AGO_SHORT_STRING
}
