// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 */
public final class Nimbus {
    static final List<Logger> loggers = new ArrayList<>();
    private static String publisherKey;
    private static boolean testMode;

    public interface Logger {
        void log(int level, String message);
    }

    private Nimbus() {
    }

    public static void initialize(Context context, String publisherKey, String apiKey) {
        Nimbus.publisherKey = publisherKey;
        log("initialized for " + publisherKey);
    }

    public static void addLogger(Logger logger) {
        loggers.add(logger);
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    static void log(String message) {
        for (Logger logger : loggers) {
            logger.log(4, message);
        }
    }
}
