/*
 * Drives AdColony interstitial and rewarded-video ads for one Partner. It configures the SDK with
 * app and zone ids, requests ads through an AdColonyInterstitialAdListener, and shows them from a
 * static cache keyed by partner type. Loading runs loadX, then configureAdColony, then setLoaded,
 * which either reuses a cached unexpired ad or requests a new one. The listener stores filled ads
 * through cacheInterstitial, and the show methods take them back out. Because the cache is static,
 * all mediator instances share it per partner type. Banner requests fail at once.
 */
package com.elviza.android.ads.adcolony;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.elviza.android.ads.AdRequest;
import com.elviza.android.ads.Chocolate;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * {@hide}
 */
@SuppressWarnings({"WeakerAccess", "MissingPermission"})
public class AdColonyMediator extends Mediator {

    private static final String TAG5 = "AdColonyMediator";
    // These test-mode ids replace the partner's app and zone ids whenever Chocolate test mode is
    // on.
    private static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private static final String INTERSTITIAL_ZONE_ID = "YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID";
    private static final String REWARD_ZONE_ID = "YOUR_ADCOLONY_REWARD_ZONE_ID";
    // A Hashtable, so access is synchronized and null keys or values are rejected; it holds at
    // most one ad per partner type.
    private static Map<String, AdColonyInterstitial> cachedInterstitials = new Hashtable<>();
    // Set only when the request carries user info, and it stays set for this instance's later
    // requests.
    private AdColonyAdOptions adOptions;
    private AdColonyInterstitialAdListener adListener;

    public AdColonyMediator(Partner partner, Context context) {
        super(partner, context);
        try {
            // A failure while setting test mode is only logged, and construction continues.
            if (isTestModeEnabled())
                AdColony.setAppOptions(new AdColonyAppOptions().setTestModeEnabled(true));
        } catch (Throwable t) {
            ChocolateLogger.e(TAG5, "failed to set test mode: " + t);
        }
    }

    @Override
    protected void clear() {
    }

    void cacheInterstitial(AdColonyInterstitial ad) {
        cachedInterstitials.put(mPartner.getType(), ad);
    }

    @Override
    protected void init(Context context, List<Partner> partnerList) {
        // reconfigure AdColony now the we have all the zones we may possibly request
        List<String> zoneIds = new ArrayList<>(partnerList.size());
        String appId = null;
        // In test mode, both test zones are registered no matter what the partner list holds.
        if (Chocolate.isTestModeEnabled()) {
            zoneIds.add(INTERSTITIAL_ZONE_ID);
            zoneIds.add(REWARD_ZONE_ID);
            appId = APP_ID;
        } else {
            for (Partner partner : partnerList) {
                // Only partners whose type contains these words take part, and the first match
                // supplies the app id. For example, [banner, interstitial A, rewardvideo B] gives
                // A's ad unit id and zones [A, B]. With no match, appId stays null and the zone
                // array is empty.
                if (partner.getType().contains("interstitial") || partner.getType().contains("rewardvideo")) {
                    if (appId == null) {
                        appId = partner.getAdUnitId();
                    }
                    zoneIds.add(partner.getZoneId());
                }
            }
        }
        String[] zones = new String[zoneIds.size()];
        zoneIds.toArray(zones);
        configureAdColony(context, appId, zones);
    }

    @Override
    protected boolean isAdReadyToShow() {
        AdColonyInterstitial ad = cachedInterstitials.get(mPartner.getType());
        // An expired cached ad counts as not ready.
        return ad != null && !ad.isExpired();
    }

    @Override
    protected void loadInterstitialAd() {
        // The SDK is reconfigured with just this partner's zone before each interstitial load.
        configureAdColony(mContext, mPartner.getAdUnitId(), mPartner.getZoneId());
        adListener = new AdColonyInterstitialAdListener(this, mPartner, mInterstitialListener);
        setLoaded(false);
    }

    @Override
    protected void loadRewardedAd() {
        ChocolateLogger.d(TAG5, "load Rewarded Ad..");
        configureAdColony(mContext, mPartner.getAdUnitId(), mPartner.getZoneId());
        adListener = new AdColonyInterstitialAdListener(this, mPartner, mMediationRewardVideoListener);
        setLoaded(true);
    }

    @Override
    protected void showBannerAd() {
        if (mBannerListener != null)
            mBannerListener.onBannerAdFailed(this, null, 1);
    }

    @Override
    protected void showInterstitialAd() {
        AdColonyInterstitial ad = cachedInterstitials.get(mPartner.getType());
        ChocolateLogger.w(TAG5, "showInterstitialAd: " + ad + "  is expired: " + (ad != null ? ad.isExpired() : true));
        if (ad != null) {
            if (ad.isExpired()) {
                // Error code 11 means the cached ad expired, and 3 means nothing is cached.
                adListener.onInterstitialFailed(this, ad, 11);
            } else {
                ad.show();
                // Removed once shown, so the same ad is never shown twice; another show needs a
                // new load.
                cachedInterstitials.remove(mPartner.getType());
            }
        } else {
            adListener.onInterstitialFailed(this, null, 3);
        }
    }

    @Override
    protected void showRewardedAd() {
        ChocolateLogger.d(TAG5, "show Rewarded Ad..");
        AdColonyInterstitial adcolonyRewardAd = cachedInterstitials.get(mPartner.getType());
        if (adcolonyRewardAd != null) {
            if (adcolonyRewardAd.isExpired()) {
                adListener.onRewardedVideoFailed(this, adcolonyRewardAd, 11);
            } else {
                adcolonyRewardAd.show();
                cachedInterstitials.remove(mPartner.getType());
            }
        } else {
            adListener.onRewardedVideoFailed(this, null, 3);
        }
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }

    @Override
    protected void showPushdownAd() {
    }

    @Override
    protected boolean isGDPRReady() {
        // Always reports ready, because the GDPR flags are applied inside configureAdColony.
        return true;
    }

    /**
     * Configure AdColony if necessary.
     *
     * @param context application context
     * @param zoneId  zone Id
     */
    private void configureAdColony(Context context, String appId, String... zoneId) {
        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        // App options are rebuilt on every call, so settings from earlier calls don't carry over.
        appOptions.setTestModeEnabled(Chocolate.isTestModeEnabled());
        try {
            //UserId
            if (!TextUtils.isEmpty(Chocolate.getUserId(context)))
                appOptions.setUserID(Chocolate.getUserId(context));
        } catch (Throwable t) {
            ChocolateLogger.e(TAG5, "", t);
        }
        try {
            //GDPR
            if (Chocolate.isSubjectToGDPR(context)) {
                appOptions.setOption("forget_device", true);
                appOptions.setOption("disable_processing", true);
                appOptions.setOption("disable_storage", true);
            }

            //start
            AdColony.configure((Application) context.getApplicationContext(), appOptions, appId, zoneId);

        } catch (Throwable t) {
            ChocolateLogger.e(TAG5, "AdColony.configure() failed: " + t);
        }

        if (mLvdoAdRequest != null) {
            AdColonyUserMetadata metadata = new AdColonyUserMetadata();
            boolean hasUserInfo = false;
            // age
            if (urlEncode(mLvdoAdRequest.getAge()) > 0) {
                metadata.setUserAge(urlEncode(mLvdoAdRequest.getAge()));
                hasUserInfo = true;
            }
            // gender
            if (mLvdoAdRequest.getGender() != null) {
                // Any non-null gender other than GENDER_FEMALE is sent as "male".
                metadata.setUserGender(
                        mLvdoAdRequest.getGender().equals(AdRequest.GENDER_FEMALE) ? "female" : "male"
                );
                hasUserInfo = true;
            }
            // marital status
            if (mLvdoAdRequest.getMaritalStatus() != null) {
                metadata.setUserMaritalStatus(mLvdoAdRequest.getMaritalStatus());
                hasUserInfo = true;
            }
            // Without user info, adOptions keeps whatever value it had before.
            if(hasUserInfo) {
                adOptions = new AdColonyAdOptions().setUserMetadata(metadata);
            }
        }
    }

    /**
     * Requests a full-screen ad, reusing a cached unexpired one if present.
     */
    private void setLoaded(boolean isRewardedAd) {
        // Test mode overwrites the shared Partner's ids, so later calls on it see the test ids
        // too.
        if (Chocolate.isTestModeEnabled()) {
            mPartner.setAdUnitId(APP_ID);
            mPartner.setZoneId(isRewardedAd ? REWARD_ZONE_ID : INTERSTITIAL_ZONE_ID);
        }

        if (isRewardedAd)
            AdColony.setRewardListener(adListener.interstitialListener);

        AdColonyInterstitial ad = cachedInterstitials.get(mPartner.getType());
        if (ad != null && !ad.isExpired()) {
            ChocolateLogger.d(TAG5, "requestFullScreenAd. found reward ad in native cache");
            // A cached ad is rebound to the new listener, and then a fill is simulated; that
            // re-caches the ad and reports the load without a network request.
            ad.setListener(adListener.interstitialListener);
            adListener.interstitialListener.onRequestFilled(ad);
        } else {
            // The options carrying user metadata are used only when configureAdColony built them.
            if (adOptions != null)
                AdColony.requestInterstitial(mPartner.getZoneId(), adListener.interstitialListener, adOptions);
            else
                AdColony.requestInterstitial(mPartner.getZoneId(), adListener.interstitialListener);

            ChocolateLogger.d(TAG5, "requestFullScreenAd() requesting AdColony type: " + mPartner.getType() + " adUnitId: " + mPartner.getAdUnitId() + " zoneId: " + mPartner.getZoneId());
        }
    }

    /**
     * Parses a trimmed integer value.
     *
     * @param value text to parse
     * @return the parsed value, or 0 if empty or unparsable
     */
    private int urlEncode(String value) {
        int yurl = 0;
        if (TextUtils.isEmpty(value))
            return yurl;
        try {
            // Unparsable text such as "12abc" is logged, and 0 is returned.
            yurl = Integer.parseInt(value.trim());
        } catch (Throwable t) {
            ChocolateLogger.e(TAG5, "Cannot parse int: " + t);
        }
        return yurl;
    }

}
