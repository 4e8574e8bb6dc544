/*
 * Mediates AppLovin interstitials for one Partner. loadInterstitialAd creates a fresh
 * AppLovinInterstitialAdListener, and requestInterstitialAd builds a dialog wired to it and asks
 * the SDK's ad service for an ad, by zone id or by interstitial size. setInterstitialAd stores the
 * ad and dialog that isAdReadyToShow and showInterstitialAd depend on. Showing consumes the ad,
 * clear drops both references, and banner requests are answered with a failure.
 */
package com.elviza.android.ads.applovin;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.elviza.android.ads.Chocolate;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;

import java.util.List;

/**
 * AppLovin interstitials: the partner's zone (or the default interstitial size) is loaded through
 * the AppLovin SDK with the partner's sdk key, and the loaded ad is shown in an interstitial dialog.
 * A no-fill moves on to the next related partner (AppLovinInterstitialAdListener).
 */
public class AppLovinMediator extends Mediator {
    private static final String TAG = "AppLovinMediator";

    private AppLovinAd interstitialAd;
    private AppLovinInterstitialAdDialog adDialog;
    private AppLovinInterstitialAdListener listener;

    public AppLovinMediator(Partner partner, Context context) {
        super(partner, context);
    }

    /**
     * Each call sets AppLovin's consent flag before fetching an instance. Consent is reported as
     * the opposite of Chocolate's GDPR check. A non-empty sdk key selects the instance for that
     * key; otherwise the default instance is used.
     */
    private AppLovinSdk getSdk(Context context) {
        AppLovinPrivacySettings.setHasUserConsent(!Chocolate.isSubjectToGDPR(context), context);
        if (!TextUtils.isEmpty(mPartner.getSdkKey())) {
            return AppLovinSdk.getInstance(mPartner.getSdkKey(), new AppLovinSdkSettings(context), context);
        }
        return AppLovinSdk.getInstance(context);
    }

    @Override
    protected void init(Context context, List<Partner> waterfall) {
        // The waterfall is not used here. Only the SDK instance for this partner's key is
        // initialized.
        getSdk(context).initializeSdk();
    }

    void setInterstitialAd(AppLovinAd ad, AppLovinInterstitialAdDialog adDialog, String zoneId, String placementId) {
        this.interstitialAd = ad;
        this.adDialog = adDialog;
    }

    @Override
    protected void loadInterstitialAd() {
        // A new listener is made for each load. requestInterstitialAd calls methods on it, so
        // loadInterstitialAd must run before any request, or listener is null there.
        listener = new AppLovinInterstitialAdListener(this, mPartner, mInterstitialListener);
        requestInterstitialAd();
    }

    /**
     * Loads the current partner's zone; without a zone, AppLovin's next interstitial.
     */
    void requestInterstitialAd() {
        // startTime is reset on every request, so each request is timed from its own start.
        startTime = System.currentTimeMillis();
        AppLovinSdk sdk = getSdk(mContext);
        // A new dialog is made per request. The listener receives the dialog, zone and placement
        // before the load starts, so it already holds them when the ad service calls back.
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(sdk, mContext);
        dialog.setAdClickListener(listener);
        dialog.setAdDisplayListener(listener);
        dialog.setAdVideoPlaybackListener(listener);
        listener.setAdDialog(dialog);
        listener.setZoneId(mPartner.getZoneId());
        listener.setPlacementId(mPlacement);
        // A null or empty zone id falls back to the next ad of interstitial size.
        if (!TextUtils.isEmpty(mPartner.getZoneId())) {
            sdk.getAdService().loadNextAdForZoneId(mPartner.getZoneId(), listener);
        } else {
            sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, listener);
        }
    }

    @Override
    protected boolean isAdReadyToShow() {
        // Both the base readiness check and a stored ad and dialog are needed.
        return super.isAdReadyToShow() && interstitialAd != null && adDialog != null;
    }

    @Override
    protected void showInterstitialAd() {
        if (interstitialAd != null && adDialog != null) {
            // The ad is nulled after rendering, so a second show without a new load reports
            // failure instead of rendering it again. The dialog stays until clear.
            adDialog.showAndRender(interstitialAd);
            interstitialAd = null;
        } else if (mInterstitialListener != null) {
            // With nothing stored, failure code 3 is reported with a null view. Without a
            // listener, nothing happens.
            mInterstitialListener.onInterstitialFailed(this, null, 3);
        }
    }

    @Override
    protected void showBannerAd() {
        // Banners are not offered through AppLovin here.
        ChocolateLogger.d(TAG, "banner not supported");
        if (mBannerListener != null) {
            // Failure code 1 is sent for the unsupported banner, but only if a banner listener is
            // set.
            mBannerListener.onBannerAdFailed(this, null, 1);
        }
    }

    @Override
    protected void showPushdownAd() {
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void clear() {
        interstitialAd = null;
        adDialog = null;
    }
}
