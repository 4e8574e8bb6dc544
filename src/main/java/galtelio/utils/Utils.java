package galtelio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers of the lessons screens: message alerts, HTML text of the lessons server, and its
 * timestamps ("yyyy-MM-dd HH:mm:ss", GMT) shown in local time.
 */
public final class Utils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Utils() {
    }

    /**
     * Shows the message in an alert with one OK button, if the activity is still showing.
     */
    public static void getAlertDialog(Activity activity, String message) {
        // A gone or finishing activity can't host a dialog, so the message is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The plain text of an HTML fragment, trimmed (a link sent as HTML becomes its text).
     */
    public static String getHtmlText(String html) {
        if (html == null) {
            return "";
        }
        // Trimmed, so whitespace and line breaks around the text are dropped.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * Decodes the HTML of a comment or a coach's text once: entities become characters and tags
     * are dropped, line breaks are kept.
     */
    public static String getHtmlTextToString(String html) {
        if (html == null) {
            return "";
        }
        // Not trimmed, unlike getHtmlText, so line breaks at either end stay.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * The clock time ("3:15 PM") in local time of a server timestamp in GMT.
     */
    public static String getTime(String gmtDateTime) {
        Date date = parse(gmtDateTime, TimeZone.getTimeZone("GMT"));
        if (date == null) {
            return "";
        }
        // This formatter uses the device's zone, so the GMT instant is printed in local time.
        return new SimpleDateFormat("h:mm a", Locale.US).format(date);
    }

    /**
     * Parses a local timestamp as DateTimeGMT writes it; null when it cannot be read.
     */
    public static Date getDate(String localDateTime) {
        // Read in the device's zone, the reverse of what DateTimeGMT writes.
        return parse(localDateTime, TimeZone.getDefault());
    }

    /**
     * Turns a server timestamp in GMT into the same format in local time.
     */
    public static String DateTimeGMT(String gmtDateTime) {
        Date date = parse(gmtDateTime, TimeZone.getTimeZone("GMT"));
        if (date == null) {
            // Unreadable input comes back unchanged, not empty as in getTime.
            return gmtDateTime;
        }
        // Example: "2020-10-21 15:15:00" GMT on a device at GMT+2 gives "2020-10-21 17:15:00".
        SimpleDateFormat local = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        local.setTimeZone(TimeZone.getDefault());
        return local.format(date);
    }

    /**
     * The date and time of a server timestamp in GMT as the library rows show it
     * ("Oct 21, 2020 3:15 PM", local time).
     */
    public static String getDateTimeFormate(String gmtDateTime) {
        Date date = parse(gmtDateTime, TimeZone.getTimeZone("GMT"));
        if (date == null) {
            return gmtDateTime;
        }
        // No zone is set, so this prints in the device's zone.
        return new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(date);
    }

    private static Date parse(String value, TimeZone zone) {
        if (value == null) {
            return null;
        }
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps the
        // digits and AM/PM the same on any device.
        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        format.setTimeZone(zone);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            // Unparsable text gives null; text after a matching prefix is ignored by parse.
            return null;
        }
    }
}
