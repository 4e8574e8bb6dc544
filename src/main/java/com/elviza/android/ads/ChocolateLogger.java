/*
 * Static wrappers over android.util.Log, one per level; the message is concatenated onto an empty
 * string, so a null message is logged as the text null.
 */
package com.elviza.android.ads;

import android.util.Log;

/**
 * The SDK's log: every message goes to android.util.Log under the given tag.
 */
public final class ChocolateLogger {

    /**
     * No instances; every member is static.
     */
    private ChocolateLogger() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, "" + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, "" + msg, t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, "" + msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, "" + msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, "" + msg, t);
    }

    /**
     * Logs the throwable's string form as the message, with its stack trace, at info level.
     */
    public static void info(String tag, Throwable t) {
        Log.i(tag, "" + t, t);
    }
}
