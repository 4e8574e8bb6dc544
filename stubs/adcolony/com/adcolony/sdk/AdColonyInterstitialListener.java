// Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: not served; no request is filled.
package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: it has only what the ads
 * SDK calls, and it never has an ad to serve (every request is answered "not filled").
 */
public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyInterstitial ad) {
    }

    public void onClosed(AdColonyInterstitial ad) {
    }

    public void onClicked(AdColonyInterstitial ad) {
    }

    public void onLeftApplication(AdColonyInterstitial ad) {
    }

    public void onExpiring(AdColonyInterstitial ad) {
    }

    public void onIAPEvent(AdColonyInterstitial ad, String productId, int engagementType) {
    }
}
