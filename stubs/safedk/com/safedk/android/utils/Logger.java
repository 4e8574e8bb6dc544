// Stand-in for SafeDK (com.safedk.android), not the real library: not served; it monitors nothing.
package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for the SafeDK SDK-monitoring library (com.safedk.android), not the real library: it
 * has only what the app calls, and monitors nothing.
 * Its log lines go to android.util.Log under the tag "SafeDK".
 */
public final class Logger {
    private Logger() {
    }

    public static int d(String message) {
        return Log.d("SafeDK", message);
    }
}
