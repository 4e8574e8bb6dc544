package sxs.models.helpers.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server and the screens write them.
 */
public class SxsDateHelper {
    private static final String LOCAL_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Longest patterns come first, because parse may stop early and ignore trailing text.
     * "yyyy-MM-dd" would accept a full timestamp and drop its time.
     */
    private static final String[] PARSE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"};

    /**
     * Milliseconds left until local midnight; used (negated) as a temporary id.
     */
    public static int getMillisecondsTilMidnight() {
        Calendar midnight = Calendar.getInstance();
        // The day is added first and the time cleared after, which gives the next midnight. At
        // 23:00 this leaves 3,600,000 ms, well within int.
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return (int) (midnight.getTimeInMillis() - System.currentTimeMillis());
    }

    /**
     * The local time now, without zone, e.g. "2024-05-01T14:03:00".
     */
    public static String getLocalDateString() {
        // Each call makes its own SimpleDateFormat, since one instance must not be shared across
        // threads. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat(LOCAL_FORMAT, Locale.US).format(new Date());
    }

    public static Date getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * Reads ISO dates with or without zone, fraction or time ("Z" means UTC); a text of digits is
     * epoch milliseconds. Returns null for null or unreadable text.
     */
    public static Date parseDate(String text) {
        if (text == null || text.length() == 0)
            return null;
        // Nine or more digits, optionally signed, read as epoch milliseconds, e.g.
        // "1714572180000". Shorter digit runs go on to the patterns.
        if (text.matches("-?\\d{9,}"))
            return new Date(Long.parseLong(text));
        for (String format : PARSE_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            parser.setLenient(false);
            try {
                return parser.parse(text);
            } catch (ParseException e) {
                // try the next format
            }
        }
        // No pattern matched.
        return null;
    }

    /**
     * e.g. "May 1, 2024"; empty for no date.
     */
    public static String getPrettyDateString(Date date) {
        return format(date, "MMM d, yyyy");
    }

    public static String getPrettyDateString(String date) {
        return getPrettyDateString(parseDate(date));
    }

    /**
     * e.g. "May 01, 2024".
     */
    public static String getMonthDayYearString(Date date) {
        return format(date, "MMM dd, yyyy");
    }

    /**
     * e.g. "May 2024".
     */
    public static String getMonthYearDateString(Date date) {
        return format(date, "MMM yyyy");
    }

    /**
     * e.g. "05/01/2024".
     */
    public static String getDateString(Date date) {
        return format(date, "MM/dd/yyyy");
    }

    private static String format(Date date, String pattern) {
        // A null date gives an empty string, never "null".
        if (date == null)
            return "";
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
