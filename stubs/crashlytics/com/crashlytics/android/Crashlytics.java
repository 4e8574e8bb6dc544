// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), not the real library: the
// registry does not serve it. Only what the app calls.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Crash reporting: once started, an uncaught exception is written to the log before it goes on to
 * the handler that was there before. This stand-in sends nothing anywhere.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    @Override
    protected void onStart(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "Crash in thread " + thread.getName(), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
