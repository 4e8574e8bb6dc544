/*
 * Receives AppLovin load, display, click and video callbacks for one interstitial request and
 * turns them into mediation events. Display, click and hide events go on to the matching handlers
 * in BaseAdListener. When an ad arrives, it is passed to the mediator together with the dialog,
 * zone id and placement id given through the setters, which therefore must be set before the load
 * finishes. When a load fails, the listener either switches the mediator to the next related
 * partner and requests again, or reports the failure with a mapped error code once no partners are
 * left.
 */
package com.elviza.android.ads.applovin;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.elviza.android.ads.BaseAdListener;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.MediationInterstitialListener;
import com.elviza.android.ads.Partner;

class AppLovinInterstitialAdListener extends BaseAdListener implements AppLovinAdClickListener, AppLovinAdLoadListener,
        AppLovinAdDisplayListener, AppLovinAdVideoPlaybackListener {
    /**
     * Kept with its concrete type, next to the base class's mMediator, so the AppLovin-specific
     * mediator methods can be reached.
     */
    private final AppLovinMediator mediator;
    /**
     * The dialog, zone id and placement id are only stored here and passed to the mediator in
     * adReceived; they are null if their setters were not called.
     */
    private AppLovinInterstitialAdDialog adDialog;
    private String zoneId;
    private String placementId;

    private static final String TAG = "AppLovinInterstLis";

    AppLovinInterstitialAdListener(final AppLovinMediator mediator, final Partner partner, MediationInterstitialListener interstitialAdListener) {
        super(mediator, partner, interstitialAdListener);
        this.mediator = mediator;
    }

    void setAdDialog(AppLovinInterstitialAdDialog adDialog) {this.adDialog = adDialog;}

    @Override
    public void adClicked(final AppLovinAd ad) {
        ChocolateLogger.d(TAG,"AppLovin Ad Clicked..");
        onInterstitialClicked(mMediator, ad);
    }

    @Override
    public void adDisplayed(final AppLovinAd ad) {
        ChocolateLogger.d(TAG,"AppLovin Ad Displayed..");
        onInterstitialShown(mMediator, ad);
    }

    @Override
    public void adHidden(final AppLovinAd ad) {
        ChocolateLogger.d(TAG,"AppLovin Ad  Hidden..");
        onInterstitialDismissed(mMediator, ad);
    }

    @Override
    public void adReceived(final AppLovinAd ad) {
        ChocolateLogger.d(TAG,"AppLovin Ad Received..");
        // The mediator stores the ad before the loaded event is sent, so the ad is already in
        // place when listeners hear of it.
        mediator.setInterstitialAd(ad, adDialog, zoneId, placementId);
        onInterstitialLoaded(mMediator, ad);
    }

    void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public void failedToReceiveAd(final int errorCode) {
        ChocolateLogger.d(TAG,"AppLovin failed To Receive Ad.."+errorCode);
        // Map AppLovin error codes to the SDK's own error codes
        int elvizaErrorCode;
        // Any code other than the three listed maps to 3.
        switch (errorCode) {
            case -900:
                elvizaErrorCode = 1;
                break;
            case -103:
                elvizaErrorCode = 2;
                break;
            case 204:
                elvizaErrorCode = 0;
                break;
            default:
                elvizaErrorCode = 3;
                break;
        }

        try {
            // While related partners remain, the failure is not reported; a no-fill is sent for
            // the current partner and the next one is tried.
            if (mediator.getRelatedPartners().size() > 0) {
                ChocolateLogger.i(TAG, "failedToReceiveAd() sent no-fill for " + mediator.mPartner.getAdUnitId() + " ad network id: " + mediator.mPartner.getAdNetworkId());
                mediator.sendNoFillTracker(mediator.mContext, mediator, mediator.mPartner,
                        (int) (System.currentTimeMillis() - mediator.startTime));
                // removeFirst takes each partner off the list, so every failure shortens it until
                // the else branch reports the failure.
                mediator.mPartner = (Partner) mediator.getRelatedPartners().removeFirst();
                ChocolateLogger.i(TAG, "onRewardedVideoAdFailedToLoad() make another attempt for " + mPartner.getAdUnitId() + " ad network id: " + mediator.mPartner.getAdNetworkId());
                mediator.requestInterstitialAd();
            } else {
                onInterstitialFailed(mediator, null, elvizaErrorCode);
            }
        } catch (Exception e) {
            ChocolateLogger.e(TAG, "", e);
            onInterstitialFailed(mediator, null, 3);
        }
    }

    /**
     * Playback start and end are only logged; they send no mediation events.
     */
    @Override
    public void videoPlaybackBegan(final AppLovinAd ad) {
        ChocolateLogger.d(TAG,"AppLovin Video Playback Began..");
    }

    @Override
    public void videoPlaybackEnded(final AppLovinAd ad, final double percentViewed, final boolean fullyWatched) {
        ChocolateLogger.d(TAG,"AppLovin Video Playback Ended..");
    }
}
