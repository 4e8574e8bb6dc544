package com.elviza.android.ads.vungle;

import com.elviza.android.ads.ChocolateLogger;
import com.vungle.warren.InitCallback;
import com.vungle.warren.error.VungleException;

/**
 * The type Vungle init callback.
 */
class VungleInitListener implements InitCallback {

    /**
     * On success.
     */
    @Override
    public void onSuccess() {
        // Logs only. Subclasses override this to start work that must wait for a completed init,
        // as the mediator does to begin prefetching.
        ChocolateLogger.d(VungleMediator.LOG_TAG, "InitCallback.onSuccess() dummy listener");
    }

    /**
     * On error.
     *
     * @param throwable the throwable
     */
    @Override
    public void onError(VungleException throwable) {
        ChocolateLogger.d(VungleMediator.LOG_TAG, "InitCallback.onError() dummy listener. throwable: " + throwable);
    }

    /**
     * On auto cache ad available.
     *
     * @param placementId the placement id
     */
    @Override
    public void onAutoCacheAdAvailable(String placementId) {
        // Logs only; an auto-cached placement becoming ready does not notify any listener here.
        ChocolateLogger.d(VungleMediator.LOG_TAG, "InitCallback.onAutoCacheAdAvailable() dummy listener placement: " + placementId);
    }

}
