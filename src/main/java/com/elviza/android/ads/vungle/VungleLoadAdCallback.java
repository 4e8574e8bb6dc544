package com.elviza.android.ads.vungle;

import com.elviza.android.ads.ChocolateLogger;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

/**
 * The type Vungle load ad callback.
 */
class VungleLoadAdCallback implements LoadAdCallback {
    private String partnerType;

    /**
     * Instantiates a new Vungle load ad callback.
     *
     * @param partnerType the partner type
     */
    VungleLoadAdCallback(String partnerType) {
        // Kept only so the log lines can show which partner type a load belongs to.
        this.partnerType = partnerType;
    }

    /**
     * On done.
     */
    void onDone() { }

    /**
     * On ad load.
     *
     * @param placementId the placement id
     */
    @Override
    public void onAdLoad(String placementId) {
        ChocolateLogger.d(VungleMediator.LOG_TAG, "onAdLoad dummy callback. " + partnerType + " placement: " + placementId);
        // Success and failure both end in onDone, so a chain built on it keeps going past a failed
        // placement.
        onDone();
    }

    /**
     * On error.
     *
     * @param placementId the placement id
     * @param exception the exception
     */
    @Override
    public void onError(String placementId, VungleException exception) {
        ChocolateLogger.d(VungleMediator.LOG_TAG, "onError dummy callback. " + partnerType + " placement: " + placementId + " error: " + exception);
        onDone();
    }
}
