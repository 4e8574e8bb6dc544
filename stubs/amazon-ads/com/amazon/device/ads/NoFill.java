// Stand-in for the Amazon Mobile Ads / APS SDK (com.amazon.device.ads), not the real library: not served; no ad and no bid.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), not the real library: it has
 * only what the ads SDK calls, and it never has an ad to serve (every load fails with a no-fill
 * error).
 * Answers a load on the main thread, as the real SDK does.
 */
final class NoFill {
    private NoFill() {
    }

    static void post(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ad, AdError.noFill());
                }
            }
        });
    }
}
