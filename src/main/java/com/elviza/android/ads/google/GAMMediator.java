/*
 * Adapts Google Ad Manager banner, interstitial, native, rewarded and preroll video ads to the
 * Mediator base class, which drives it through the load, show and lifecycle overrides at the
 * bottom. Each load override first calls prepareNextPartner to pick the partner to try, then a
 * private loader checks a cache, where fullscreen ads use the static adCache and banners and
 * native ads use Cache, and otherwise requests an ad built by buildAdRequest. When a load fails
 * and related partners remain, the loader sends a no-fill tracker, takes the next partner and
 * calls itself again; once the list is empty it reports the failure to the listener. Fullscreen
 * ads are cached under the key from getAuctionId, which the show methods remove once the ad is
 * displayed.
 */
package com.elviza.android.ads.google;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elviza.android.ads.Cache;
import com.elviza.android.ads.Chocolate;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.ElviZaAds;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;
import com.elviza.android.ads.admob.TemplateViewHelper;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GAMMediator extends Mediator {
    private static final String LOG_TAG = "GAMMediator";
    /**
     * Screen orientation recorded by loadInterstitial and loadRewarded just before the cache
     * lookup; getAuctionId reads it, so show methods build their key with the orientation from
     * load time.
     */
    private int orientation;

    /**
     * Static, so loaded interstitial and rewarded ads are shared by every GAMMediator instance and
     * outlive the one that loaded them; keys come from getAuctionId.
     */
    private static Map<String, Object> adCache = new Hashtable<>();
    private PublisherAdView bannerView;
    private PublisherInterstitialAd interstitialAd;
    /**
     * Set on the first click and not reset in this class, so each instance reports at most one
     * banner click and at most one interstitial click.
     */
    private boolean bannerClicked;
    private boolean interstitialClicked;

    private RewardedAd rewardedAd;
    /**
     * Guards onUserEarnedReward so the completion callback fires at most once per instance.
     */
    private boolean rewardEarned;

    private GoogleVideoController videoController;
    private TemplateViewHelper templateHelper;

    /**
     * Drives both the child-directed flag in buildAdRequest and the extra query parameter added to
     * the preroll URL.
     */
    private boolean coppaEnabled;

    public GAMMediator(Partner partner, Context context) {
        super(partner, context);

        ChocolateLogger.d(LOG_TAG, "[new instantiation] GoogleMediator(parter, context)");
        // mLvdoAdRequest is read after super, so the flag reflects whatever request the base class
        // set up; with a null request COPPA stays off.
        if (mLvdoAdRequest != null && mLvdoAdRequest.isCOPPAEnabled()) {
            coppaEnabled = true;
        }
    }

    // [class_helper_methods]

    private boolean setLoaded(boolean rewardVideo) {
        // Despite its name this only reports readiness: true when the chosen ad, rewarded if
        // rewardVideo is true and interstitial otherwise, exists and reports isLoaded; a null or
        // still-loading ad gives false.
        boolean isAdReadyToShow = true;

        if (rewardVideo) {
            if (rewardedAd == null) {
                isAdReadyToShow = false;
            } else if (!rewardedAd.isLoaded()) {
                isAdReadyToShow = false;
            }

        } else {
            if (interstitialAd == null) {
                isAdReadyToShow = false;
            } else if (!interstitialAd.isLoaded()) {
                isAdReadyToShow = false;
            }
        }
        return isAdReadyToShow;
    }

    private String getAuctionId() {
        // Builds the fullscreen cache key from partner type and ad unit id, for example type "t"
        // and unit "u" give "t/u", or "t/u/2" when orientation caching is on and orientation is 2.
        StringBuilder fullscreenAdKey = new StringBuilder(mPartner.getType() + "/" + mPartner.getAdUnitId());
        try {
            if (ElviZaAds.isOrientationCacheEnabled()) {
                fullscreenAdKey.append('/').append(orientation);
            }
        } catch (Throwable t) {
            ChocolateLogger.e(LOG_TAG, "fullscreenAdKey failed", t);
        }
        return fullscreenAdKey.toString();
    }

    private PublisherAdRequest buildAdRequest() {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        try {
            // Custom targeting is read as a JSON object; each key whose optString lookup gives a
            // non-null value becomes a targeting pair on the request.
            if (mLvdoAdRequest.getCustomTargeting() != null && mLvdoAdRequest.getCustomTargeting().length() > 0) {
                Iterator<String> keys = mLvdoAdRequest.getCustomTargeting().keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    String value = mLvdoAdRequest.getCustomTargeting().optString(key, null);
                    if (value != null) {
                        builder.addCustomTargeting(key, value);
                        ChocolateLogger.i(LOG_TAG, "addCustomTargeting: " + key + "=" + value);
                    }
                }
            }
        } catch (Exception e) {
            ChocolateLogger.e(LOG_TAG, "getAdRequest: ", e);
        }
        // The child-directed flag is applied on every path, after targeting, so it holds even when
        // targeting failed.
        return builder.tagForChildDirectedTreatment(coppaEnabled).build();
    }

    // [class_helper_methods]
    // [banners_implementation_methods]
    private void isLoaded() {
        // Despite its name this loads a banner: it maps the requested size, tries the view cache,
        // and otherwise requests a new PublisherAdView.
        ChocolateLogger.i(LOG_TAG, "loadBannerAdInstances() number of instances: " + getRelatedPartners().size());
        AdSize adSize;
        // Only exact 300x250, 320x50 and 728x90 sizes are mapped, the same set isBannerSupported
        // accepts; any other size fails at once with code 1 and makes no request.
        if (mAdSize.getWidth() == 300 && mAdSize.getHeight() == 250) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else if (mAdSize.getWidth() == 320 && mAdSize.getHeight() == 50) {
            adSize = AdSize.BANNER;
        } else if (mAdSize.getWidth() == 728 && mAdSize.getHeight() == 90) {
            adSize = AdSize.LEADERBOARD;
        } else {
            mBannerListener.onBannerAdFailed(this, null, 1);
            return;
        }

        final AdListener adListener = new AdListener() {

            @Override
            public void onAdClicked() {
                // bannerClicked keeps repeated clicks on the same instance from being reported
                // more than once.
                if (mBannerListener != null && !bannerClicked) {
                    bannerClicked = true;
                    mBannerListener.onBannerAdClicked(GAMMediator.this, bannerView);
                    ChocolateLogger.d(LOG_TAG, "banner onAdClicked()");
                }
            }

            @Override
            public void onAdClosed() {
                if (mBannerListener != null) {
                    mBannerListener.onBannerAdClosed(GAMMediator.this, bannerView);
                    ChocolateLogger.d(LOG_TAG, "banner onAdClosed()");
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError googleErrorNum) {
                ChocolateLogger.i(LOG_TAG, "banner ad failed: " + googleErrorNum + " adUnitId: " + mPartner.getAdUnitId()
                        + " ad network id: " + mPartner.getAdNetworkId() + " size: " + mAdSize);

                // Waterfall step: the current partner gets a no-fill with the time elapsed since
                // startTime, the next partner is taken off the front of the list, and this method
                // runs again with the new ad unit.
                if (getRelatedPartners().size() > 0) {
                    // move to the next ad instance
                    sendNoFillTracker(mContext, GAMMediator.this, mPartner, (int) (System.currentTimeMillis() - startTime));
                    mPartner = getRelatedPartners().removeFirst();
                    ChocolateLogger.i(LOG_TAG, "banner failed; will make another attempt for " + mPartner.getAdUnitId()
                            + " ad network id: " + mPartner.getAdNetworkId());
                    isLoaded();
                } else if (mBannerListener != null) {
                    mBannerListener.onBannerAdFailed(GAMMediator.this, bannerView, googleErrorNum.getCode());
                    ChocolateLogger.i(LOG_TAG, "banner failed.  no more instances left.");
                }
            }

            @Override
            public void onAdImpression() {
                ChocolateLogger.d(LOG_TAG, "banner onAdImpression()");
            }

            @Override
            public void onAdLoaded() {
                ChocolateLogger.d(LOG_TAG, "banner onAdLoaded()");
                // Stores the view under partner name, size and placement so a later banner request
                // in the same context can reuse it without a new request.
                Cache.putView(mPartner.getPartnerName(), mAdSize.toString(), mPlacement, bannerView);
                if (mBannerListener != null) {
                    mBannerListener.onBannerAdLoaded(GAMMediator.this, bannerView);
                }
            }

            @Override
            public void onAdOpened() {
                ChocolateLogger.d(LOG_TAG, "banner onAdOpened()");
            }
        };

        // [banner view cache]
        try {
            // A cached view is reused only when it was created with the same Context as this
            // mediator; a view from another context is evicted and a fresh banner is requested.
            View v = Cache.getView(mPartner.getPartnerName(), mAdSize.toString(), mPlacement);
            if (v != null) {
                if (v.getContext() != null && v.getContext().equals(mContext)) {
                    ChocolateLogger.d(LOG_TAG, "BannerCache. found banner view in cache: " + v + " for key: " + mPartner.getPartnerName());
                    bannerView = (PublisherAdView) v;
                    // The reused view gets this instance's listener, and onAdLoaded is called
                    // directly, which stores the view again and notifies the banner listener as a
                    // real load would.
                    bannerView.setAdListener(adListener);
                    adListener.onAdLoaded();
                    return;
                } else {
                    ChocolateLogger.w(LOG_TAG, "BannerCache. found banner view in cache, but different original context.  view context: " + v.getContext() + " current: " + mContext + " for key: " + mPartner.getPartnerName());
                    Cache.removeView(mPartner.getPartnerName(), mAdSize.toString(), mPlacement);
                }
            }
        } catch (Throwable t) {
            ChocolateLogger.e(LOG_TAG, "cached native ad failed: " + t);
        }
        // [banner view cache]

        bannerView = new PublisherAdView(this.mContext);
        // The new view is muted, bound to the listener and loaded; the result arrives later
        // through adListener, not from this method.
        bannerView.setAdSizes(adSize);
        bannerView.setAdUnitId(mPartner.getAdUnitId());
        bannerView.getVideoController().mute(true);
        bannerView.setAdListener(adListener);
        bannerView.loadAd(buildAdRequest());
    }

    // [banners_implementation_methods]
    // [interstitials_implementation_methods]
    private void loadInterstitial() {
        // Loads an interstitial for the current partner, first trying the shared adCache and
        // otherwise requesting a new PublisherInterstitialAd, with a waterfall to related partners
        // on failure.
        ChocolateLogger.d(LOG_TAG, "loadInterstitialInstances() number of instances: " + getRelatedPartners().size());
        AdListener adListener = new AdListener() {

            @Override
            public void onAdClicked() {
                ChocolateLogger.i(LOG_TAG, "loadInterstitialAd onAdClicked()");
                if (mInterstitialListener != null && !interstitialClicked) {
                    interstitialClicked = true;
                    mInterstitialListener.onInterstitialClicked(GAMMediator.this, interstitialAd);
                }
            }

            @Override
            public void onAdClosed() {
                ChocolateLogger.i(LOG_TAG, "loadInterstitialAd onAdClosed()");
                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialDismissed(GAMMediator.this, interstitialAd);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError googleErrorNum) {
                ChocolateLogger.i(LOG_TAG, "loadInterstitialAd onAdFailedToLoad() googleErrorNum: " + googleErrorNum + " adUnitId: " + mPartner.getAdUnitId());

                // Same waterfall as the banner loader; when the list is exhausted the failure is
                // reported with fixed code 3 and no ad object.
                if (getRelatedPartners().size() > 0) {
                    ChocolateLogger.i(LOG_TAG, "onAdFailedToLoad() sent no-fill for " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId());
                    sendNoFillTracker(mContext, GAMMediator.this, mPartner, (int) (System.currentTimeMillis() - startTime));
                    mPartner = getRelatedPartners().removeFirst();
                    ChocolateLogger.i(LOG_TAG, "onAdFailedToLoad() make another attempt for " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId());
                    loadInterstitial();
                } else if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialFailed(GAMMediator.this, null, 3);
                }
            }

            @Override
            public void onAdImpression() {
                ChocolateLogger.i(LOG_TAG, "loadInterstitialAd onAdImpression()");
            }

            @Override
            public void onAdLoaded() {
                ChocolateLogger.i(LOG_TAG, "loadInterstitialAd onAdLoaded()");

                // Caches the loaded ad under the current key so any instance loading with the same
                // type, ad unit and orientation can take it without a new request.
                adCache.put(getAuctionId(), interstitialAd);
                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialLoaded(GAMMediator.this, interstitialAd);
                }
            }

            @Override
            public void onAdOpened() {
                ChocolateLogger.i(LOG_TAG, "loadInterstitialAd onAdOpened()");
                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialShown(GAMMediator.this, interstitialAd);
                }
            }
        };

        // [interstitial caching logic]
        interstitialAd = null;
        // interstitialAd is cleared above and orientation is refreshed here before the key is
        // built, so a previous attempt's ad is never reused and the lookup key matches the current
        // orientation.
        orientation = mContext.getResources().getConfiguration().orientation;
        Object adObject = adCache.get(getAuctionId());
        // The instanceof check matters because adCache is shared with rewarded ads; an object of
        // another type under this key is ignored.
        if (adObject != null && adObject instanceof PublisherInterstitialAd) {
            interstitialAd = (PublisherInterstitialAd) adObject;
        }

        try {
            // A cached ad still reporting isLoaded is rebound to this listener and announced
            // through onAdLoaded, which puts it back under the same key; otherwise a new ad is
            // created and requested.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(adListener);
                adListener.onAdLoaded();
                ChocolateLogger.i(LOG_TAG, "loadInterstitialAd: has cached interstitial ad");
            } else {
                interstitialAd = new PublisherInterstitialAd(mContext);
                interstitialAd.setAdUnitId(mPartner.getAdUnitId());
                interstitialAd.setImmersiveMode(true);
                interstitialAd.setAdListener(adListener);
                ChocolateLogger.i(LOG_TAG, "loadInterstitialAd adUnitId: " + mPartner.getAdUnitId());
                interstitialAd.loadAd(buildAdRequest());
            }
        } catch (Throwable ex) {
            ChocolateLogger.e(LOG_TAG, "loadInterstitialInstances failed:", ex);
            interstitialAd = null;
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialFailed(GAMMediator.this, null, 3);
            }
        }
    }

    // [interstitials_implementation_methods]
    // [native_implementation_methods]
    private void loadNative() {

        // get size for caching logic
        com.elviza.android.ads.AdSize adSize = com.elviza.android.ads.AdSize.NATIVE;

        // start cached logic
        final Object nativeAd = Cache.getAdObject(mPartner.getPartnerName(), adSize.toString() + template, mPlacement);
        // Native cache key is partner name, the NATIVE size string with the template appended, and
        // placement; a hit is delivered straight to the listener with no request.
        if (nativeAd != null) {
            ChocolateLogger.i(LOG_TAG, "loadNativeAd found in cache: " + mPartner.getPartnerName() + " placement: " + mPlacement + " template: " + template);
            nativeAdListener.onNativeAdLoaded(GAMMediator.this, nativeAd);
            return;
        }
        // end cached logic

        AdLoader adLoader = new AdLoader.Builder(mContext, mPartner.getAdUnitId())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        try {
                            // Each loaded native ad is cached under the same key, so a later
                            // request for this partner, template and placement reuses it.
                            Cache.putAdObject(mPartner.getPartnerName(), com.elviza.android.ads.AdSize.NATIVE.toString() + template, mPlacement, nativeAd);
                            nativeAdListener.onNativeAdLoaded(GAMMediator.this, nativeAd);
                            ChocolateLogger.w(LOG_TAG, "onUnifiedNativeAdLoaded");
                        } catch (Throwable t) {
                            ChocolateLogger.e(LOG_TAG, "onUnifiedNativeAdLoaded", t);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        try {
                            nativeAdListener.onNativeAdClicked(GAMMediator.this);
                            ChocolateLogger.w(LOG_TAG, "onAdClicked");
                        } catch (Throwable t) {
                            ChocolateLogger.e(LOG_TAG, "onAdClicked", t);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        try {
                            ((UnifiedNativeAd) getNativeAdObject()).destroy();
                            ChocolateLogger.w(LOG_TAG, "onAdClosed  native ad destroyed");
                        } catch (Throwable t) {
                            ChocolateLogger.e(LOG_TAG, "onAdClosed", t);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        ChocolateLogger.i(LOG_TAG, "native ad failed: " + e + " adUnitId: " + mPartner.getAdUnitId()
                                + " ad network id: " + mPartner.getAdNetworkId());

                        // Waterfall for native ads: no-fill for the current partner, next partner,
                        // and a recursive loadNative that again checks the cache first.
                        if (getRelatedPartners().size() > 0) {
                            // move to the next ad instance
                            sendNoFillTracker(mContext, GAMMediator.this, mPartner, (int) (System.currentTimeMillis() - startTime));
                            mPartner = getRelatedPartners().removeFirst();
                            ChocolateLogger.i(LOG_TAG, "native ad failed; will make another attempt for " + mPartner.getAdUnitId()
                                    + " ad network id: " + mPartner.getAdNetworkId());
                            loadNative();
                        } else if (nativeAdListener != null) {
                            try {
                                nativeAdListener.onNativeAdFailed(GAMMediator.this, e.getCode());
                                ChocolateLogger.w(LOG_TAG, "native ad failed. no more attempts left.");
                            } catch (Throwable t) {
                                ChocolateLogger.w(LOG_TAG, "native ad failed. no more attempts left.", t);
                            }
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        ChocolateLogger.i(LOG_TAG, "native onAdImpression");
                    }

                    @Override
                    public void onAdLoaded() {
                        ChocolateLogger.i(LOG_TAG, "native onAdLoaded");
                    }

                    @Override
                    public void onAdOpened() {
                        ChocolateLogger.i(LOG_TAG, "native onAdOpened");
                    }
                })
                .build();

        // The request goes out only after the loader with both callbacks is built; results arrive
        // through those callbacks.
        ChocolateLogger.i(LOG_TAG, "loadNativeAd. " + mPartner.getPartnerName() + " placement: " + mPlacement + " template: " + template);
        adLoader.loadAd(buildAdRequest());
    }

    // [native_implementation_methods]

    // [rewardedvideo_implementation_methods]
    private void loadRewarded() {
        // Loads a rewarded ad for the current partner with the same cache-then-request pattern as
        // interstitials, adding server-side verification with the user id when one exists.
        ChocolateLogger.d(LOG_TAG, "loadRewardedInstances() number of instances: " + getRelatedPartners().size());

        final RewardedAdLoadCallback rewardedCallback = new RewardedAdLoadCallback() {

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError googleErrorNum) {
                ChocolateLogger.i(LOG_TAG, "onRewardedVideoAdFailedToLoad() googleErrorNum: " + googleErrorNum + " adUnitId: " + mPartner.getAdUnitId());
                // On failure with partners left, the current one gets a no-fill and loadRewarded
                // repeats for the next; otherwise the SDK code is translated by
                // GAMMediatorHelper.mapErrorCode before reaching the listener.
                if (getRelatedPartners().size() > 0) {
                    ChocolateLogger.i(LOG_TAG, "onRewardedVideoAdFailedToLoad() sent no-fill for " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId());
                    sendNoFillTracker(mContext, GAMMediator.this, mPartner, (int) (System.currentTimeMillis() - startTime));
                    mPartner = getRelatedPartners().removeFirst();
                    ChocolateLogger.i(LOG_TAG, "onRewardedVideoAdFailedToLoad() make another attempt for " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId());
                    loadRewarded();
                } else if (mMediationRewardVideoListener != null) {
                    mMediationRewardVideoListener.onRewardedVideoFailed(GAMMediator.this, rewardedAd, GAMMediatorHelper.mapErrorCode(googleErrorNum.getCode()));
                }
            }

            @Override
            public void onRewardedAdLoaded() {
                // Cached under the key computed now, from the orientation recorded at the start of
                // this load.
                adCache.put(getAuctionId(), rewardedAd);
                if (mMediationRewardVideoListener != null) {
                    mMediationRewardVideoListener.onRewardedVideoLoaded(GAMMediator.this, rewardedAd);
                }
            }
        };

        // [rewardedvideo caching logic]
        rewardedAd = null;
        // rewardedAd is cleared above and orientation refreshed here, in that order, so the key
        // matches this load and no stale ad survives a failed lookup.
        orientation = mContext.getResources().getConfiguration().orientation;
        Object adObject = adCache.get(getAuctionId());
        if (adObject != null && adObject instanceof RewardedAd) {
            rewardedAd = (RewardedAd) adObject;
        }

        try {
            // A cached, loaded ad is announced directly; no callback needs rebinding because
            // rewarded callbacks are supplied only at show time.
            if (rewardedAd != null && rewardedAd.isLoaded()) {
                if (mMediationRewardVideoListener != null) {
                    mMediationRewardVideoListener.onRewardedVideoLoaded(GAMMediator.this, rewardedAd);
                }
                ChocolateLogger.d(LOG_TAG, "loadRewardedAd() found cached rewarded gam ad");
            } else {
                rewardedAd = new RewardedAd(mContext, mPartner.getAdUnitId());
                try {
                    String userId = Chocolate.getUserId(mContext);
                    // Server-side verification is set only for a non-empty user id; a failure
                    // while reading it is logged and the ad loads without it.
                    if (!TextUtils.isEmpty(userId)) {
                        rewardedAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(userId).build());
                    }
                } catch (Throwable t) {
                    ChocolateLogger.e(LOG_TAG, "", t);
                }
                ChocolateLogger.i(LOG_TAG, "loadRewardedAd: " + mPartner.getAdUnitId());
                rewardedAd.loadAd(buildAdRequest(), rewardedCallback);
            }
        } catch (Exception ex) {
            ChocolateLogger.e(LOG_TAG, "loadRewardedInstances failed:", ex);
            rewardedAd = null;
            if (mMediationRewardVideoListener != null) {
                mMediationRewardVideoListener.onRewardedVideoFailed(GAMMediator.this, null, 3);
            }
        }
    }

    private void prepareNextPartner() {
        // Resets the clock used for no-fill elapsed times, puts the current partner back among the
        // related partners, re-sorts them with partnerComparator and takes the first; if the
        // current partner still ranks first it is tried again.
        startTime = System.currentTimeMillis();
        // re-add current ad instance
        getRelatedPartners().add(mPartner);
        // sort the ad instances again
        Collections.sort(getRelatedPartners(), partnerComparator);
        // load next ad instance
        mPartner = getRelatedPartners().removeFirst();
    }

    private void logRelatedPartners() {
        // Logs each related partner's type, name, partner id and ad network id at debug level.
        for (Partner p : getRelatedPartners()) {
            ChocolateLogger.d(LOG_TAG, "loadRewardedAd. instance: " + p.getType() + " " + p.getPartnerName() + " " + p.getPartnerId() + " " + p.getAdNetworkId());
        }
    }

    // [mediator_methods]
    @Override
    protected void clear() {
        // Only the preroll path creates videoController, so clear, pause and resume do nothing
        // until loadPreRollAd has run.
        if (videoController != null) {
            videoController.release();
        }
    }

    @Override
    protected void destroyNative() {
        // templateHelper exists only after renderNativeAdView; failures while destroying are
        // logged and not rethrown.
        try {
            if (templateHelper != null) {
                templateHelper.destroy();
                ChocolateLogger.i(LOG_TAG, "destroyNative-2. " + mPartner.getPartnerName() + " placement: " + mPlacement + " template: " + template);
            }
        } catch (Exception e) {
            ChocolateLogger.e(LOG_TAG, "destroyNative: ", e);
        }
    }

    @Override
    protected void init(Context context, List<Partner> instances) {
        try {
            // without stored consent in the EEA or an unknown region, fall back to non-personalized ads
            if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.UNKNOWN) {
                    com.google.ads.consent.ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                }
            }
        } catch (Throwable t) {
            // A consent lookup failure is only logged, so initialization still completes.
            ChocolateLogger.e(LOG_TAG, "init. failed to set GDPR consent status", t);
        }
    }

    @Override
    protected boolean isAdReadyToShow() {
        // Types are matched by substring, with "interstitial" checked before "rewardvideo"; any
        // other type defers to the base class.
        if (mPartner.getType().contains("interstitial")) {
            return setLoaded(false);
        } else if (mPartner.getType().contains("rewardvideo")) {
            return setLoaded(true);
        }
        return super.isAdReadyToShow();
    }

    @Override
    protected boolean isBannerSupported() {
        // A null size is unsupported; otherwise only the three exact sizes mapped by the banner
        // loader pass.
        if (mAdSize == null) {
            return false;
        }

        if (mAdSize.getWidth() == 300 && mAdSize.getHeight() == 250) {
            return true;
        } else if (mAdSize.getWidth() == 320 && mAdSize.getHeight() == 50) {
            return true;
        } else if (mAdSize.getWidth() == 728 && mAdSize.getHeight() == 90) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isConcurrentRequestAllowed(String adType) {
        return true;
    }

    @Override
    protected boolean isGDPRReady() {
        return true;
    }

    @Override
    protected boolean isSkipButtonOverlayEnabled() {
        return false;
    }

    @Override
    protected void loadInterstitialAd() {
        // Each load override picks the partner before calling its loader, so the loader always
        // works on a freshly chosen mPartner and a reset startTime.
        prepareNextPartner();
        loadInterstitial();
    }

    @Override
    protected void loadNativeAd() {
        prepareNextPartner();
        loadNative();
    }

    @Override
    protected void loadPreRollAd() {
        // SDK levels 23 and below fail at once with code 0, and a partner without a secure ad URL
        // fails with code 4; neither case creates a controller.
        if (Build.VERSION.SDK_INT <= 23) {
            mPrerollVideoListener.onPrerollAdFailed(this, getAdView(), 0);
            return;
        }

        if (!mPartner.isAdURLSecure()) {
            mPrerollVideoListener.onPrerollAdFailed(this, getAdView(), 4);
            return;
        }

        ChocolateLogger.d(LOG_TAG, "Preroll Google AD URL: " + mPartner.getAdUnitId());

        String adURL = mPartner.getAdURLSecure();
        if (coppaEnabled) {
            // With COPPA on, the tfcd parameter is appended to the secure ad URL before it reaches
            // the video controller.
            adURL = adURL + "&tfcd=1";
        }

        final String url = adURL;
        // The controller is added to a ViewGroup in showPreRollAd, so it is a View and is created
        // and loaded on the main thread; a failure there reports code 3.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    GooglePrerollAdListener listener = new GooglePrerollAdListener(GAMMediator.this, mPartner, mPrerollVideoListener);
                    videoController = new GoogleVideoController(mContext, url, mPlacement, listener, mLvdoAdRequest);
                    videoController.load();
                } catch (Exception e) {
                    ChocolateLogger.e(LOG_TAG, "loadPreRollAd failed:", e);
                    mPrerollVideoListener.onPrerollAdFailed(GAMMediator.this, getAdView(), 3);
                }
            }
        });
    }

    @Override
    protected void loadRewardedAd() {
        // Unlike the other load overrides, this also sets the user id on the global MobileAds
        // rewarded instance before loadRewarded adds per-ad verification options.
        prepareNextPartner();

        try {
            if (!TextUtils.isEmpty(Chocolate.getUserId(mContext))) {
                MobileAds.getRewardedVideoAdInstance(this.mContext).setUserId(Chocolate.getUserId(mContext));
            }
        } catch (Throwable t) {
            ChocolateLogger.e(LOG_TAG, "", t);
        }
        loadRewarded();
    }

    @Override
    protected void pause() {
        if (videoController != null) {
            videoController.pause();
        }
    }

    @Override
    protected View renderNativeAdView() {
        // Builds a fresh template helper each time; the native object from loadNative or the cache
        // must be a UnifiedNativeAd for the cast to succeed, and destroyNative releases the
        // helper.
        templateHelper = new TemplateViewHelper(mContext, template);
        templateHelper.setNativeAd((UnifiedNativeAd)getNativeAdObject());
        return templateHelper.getNativeAdView();
    }

    @Override
    protected void resume() {
        if (videoController != null) {
            videoController.resume();
        }
    }

    @Override
    protected void showBannerAd() {
        // Despite the name this starts a banner load; the view reaches the app through
        // onBannerAdLoaded.
        prepareNextPartner();
        isLoaded();
    }

    @Override
    protected void showInterstitialAd() {
        // Nothing happens unless the ad is loaded; after show the cache entry is removed so no
        // other load reuses an ad that has been displayed.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            adCache.remove(getAuctionId());
        }
    }

    @Override
    protected void showPreRollAd(ViewGroup container) {
        // The container is emptied and the controller attached and played; a null container or
        // missing controller falls through to a failure with code 3.
        if (container != null) {
            container.removeAllViews();
            if (videoController != null) {
                container.addView(videoController);
                videoController.play();
                return;
            } else {
                ChocolateLogger.d(LOG_TAG, "Google Video Controller is not available to play ad...");
            }
        }
        mPrerollVideoListener.onPrerollAdFailed(GAMMediator.this, getAdView(), 3);
    }

    @Override
    protected void showPushdownAd() {
    }

    @Override
    protected void showRewardedAd() {
        // show requires an Activity, so any other context reports a shown error with code 10 and
        // does nothing more.
        if (!(mContext instanceof Activity)) {
            if (mMediationRewardVideoListener != null) {
                mMediationRewardVideoListener.onRewardedVideoShownError(GAMMediator.this, null, 10);
            }
            return;
        }

        if (rewardedAd != null && rewardedAd.isLoaded()) {
            ChocolateLogger.i(LOG_TAG, " showRewardedAd()");
            RewardedAdCallback adCallback = new RewardedAdCallback() {

                @Override
                public void onRewardedAdClosed() {
                    ChocolateLogger.i(LOG_TAG, "onRewardedAdClosed() instance cleared");
                    if (mMediationRewardVideoListener != null) {
                        mMediationRewardVideoListener.onRewardedVideoDismissed(GAMMediator.this, rewardedAd);
                    }
                    // Cleared after the dismissal callback so the listener still receives the ad,
                    // while later readiness checks report false.
                    rewardedAd = null;
                }

                @Override
                public void onRewardedAdFailedToShow(AdError error) {
                    if (mMediationRewardVideoListener != null) {
                        mMediationRewardVideoListener.onRewardedVideoShownError(GAMMediator.this, null, 6);
                    }
                }

                @Override
                public void onRewardedAdOpened() {
                    ChocolateLogger.i(LOG_TAG, "onRewardedAdOpened()");
                    if (mMediationRewardVideoListener != null) {
                        mMediationRewardVideoListener.onRewardedVideoShown(GAMMediator.this, rewardedAd);
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    ChocolateLogger.i(LOG_TAG, "onRewarded() isRewarded: " + rewardEarned
                            + " rewardItem: " + rewardItem + " mMediationRewardVideoListener: " + mMediationRewardVideoListener);

                    // rewardEarned lets at most one completion reach the listener per instance;
                    // the callback passes no ad object.
                    if (mMediationRewardVideoListener != null && !rewardEarned) {
                        rewardEarned = true;
                        mMediationRewardVideoListener.onRewardedVideoCompleted(GAMMediator.this, null);
                    }
                }
            };
            rewardedAd.show((Activity) mContext, adCallback);
            // The key is removed right after show, using the orientation recorded at load, so the
            // shown ad is not handed to another load.
            adCache.remove(getAuctionId());
        }
    }
}
