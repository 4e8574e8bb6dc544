package com.zenrotor.activities;

import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * For the older Java Wear screens' tests: the round the phone sent, as the app takes it, and a
 * wait that moves the main looper.
 */
final class WatchRound {

    /**
     * Holds static helpers only.
     */
    private WatchRound() {
    }

    /** Hands the app the phone's round map; setRoundMap must run off the main thread. */
    static void set(SbsApplication app, Map<String, Object> roundMap) throws InterruptedException {
        Thread setter = new Thread(() -> {
            try {
                app.setRoundMap(roundMap);
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        });
        setter.start();
        // join makes sure the round is set before the test builds a screen.
        setter.join();
    }

    /** Moves the main looper until done holds, for up to 30 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 1500 × 20 ms is 30 s at most. On timeout it returns quietly, so callers assert the
        // condition afterwards.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs what the app posted to the main looper, which the condition waits on.
            ShadowLooper.idleMainLooper();
        }
    }
}
