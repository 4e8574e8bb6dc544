package com.elviza.android.ads.amazon;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.elviza.android.ads.ChocolateLogger;

/**
 * Listener of an Amazon prefetch: it logs the events, and onFinished follows a load or a failure,
 * so that one prefetch can start the next.
 */
abstract class AmazonListener implements AdListener {
    private static final String TAG = "AmazonListener";

    /**
     * Empty by default; a subclass overrides it to act after a prefetch ends, whether it loaded or
     * failed.
     */
    void onFinished() {
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties properties) {
        ChocolateLogger.d(TAG, "prefetch loaded: " + ad);
        onFinished();
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        // error may be null; a null message is then logged instead of throwing.
        ChocolateLogger.d(TAG, "prefetch failed: " + (error != null ? error.getMessage() : null));
        onFinished();
    }

    /**
     * Expand, collapse and dismiss do nothing for a prefetch and do not count as finished.
     */
    @Override
    public void onAdExpanded(Ad ad) {
    }

    @Override
    public void onAdCollapsed(Ad ad) {
    }

    @Override
    public void onAdDismissed(Ad ad) {
    }
}
