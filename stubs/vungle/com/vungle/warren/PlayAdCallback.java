// Stand-in for the Vungle SDK (com.vungle.warren), not the real library: not served; it never has an ad (no fill).
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Stand-in for the Vungle SDK (com.vungle.warren), not the real library: it has only what the ads
 * SDK calls, and it never has an ad to serve (every load fails with a no-fill error).
 */
public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onAdEnd(String placementId);

    void onAdClick(String placementId);

    void onAdRewarded(String placementId);

    void onAdLeftApplication(String placementId);

    void onError(String placementId, VungleException exception);
}
