/*
 * Connects the MoPub SDK to the shared Mediator contract for banner, interstitial, native and
 * rewarded-video ads. Each load entry point first calls queuePartner, which puts the current
 * partner into the related-partner queue and takes the first one after sorting. On a no-fill
 * callback, the matching listener reports a no-fill for the current partner, pops the next partner
 * and re-runs the same load path. When the queue is empty, it forwards the failure to the
 * mediation listener. Loaded banners and native wrappers go through the shared Cache,
 * interstitials through a static map, and rewarded ads through MoPub's own per-ad-unit store,
 * while the static sdkInitialized flag decides whether a rewarded load must first start the SDK.
 */
package com.elviza.android.ads.mopub;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elviza.android.ads.AdSize;
import com.elviza.android.ads.Cache;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.ElviZaAds;
import com.elviza.android.ads.LVDOAdUtil;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.zenrotor.R;

public class MoPubMediator extends Mediator {
    /**
     * The three prefixes are joined in this order into one keyword string. For example, age 30,
     * gender m and marital single give m_age:30,m_gender:m,m_marital:single. The leading commas on
     * the second and third keys act as separators, and an unset field shows up as the text null
     * through string concatenation.
     */
    private static final String AGE_KEY = "m_age:";
    private static final String GENDER_KEY = ",m_gender:";
    private static final String MARITAL_KEY = ",m_marital:";
    static final String TAG3 = "MoPubMediator";
    /**
     * Loaded interstitials, keyed by partner type, ad unit id and (when enabled) orientation.
     */
    private static final Map<String, MoPubInterstitial> interstitialCache = new Hashtable<>();
    /**
     * This flag is static and shared by every instance. It is set by init's callback only for
     * rewardvideo partners initialized with an Activity context, or by loadRewardedAd's own
     * initialization, and no shown code sets it back to false.
     */
    private static boolean sdkInitialized;
    /**
     * Holds a targeting value copied from mLvdoAdRequest by updateTargeting. It is used only to
     * build interstitial keywords.
     */
    private String age;
    /* native */
    private ViewBinder viewBinder;
    /* native */
    private MoPubNative nativeLoader;
    /**
     * Unlike age, gender and maritalStatus are overwritten only when the request holds a non-null
     * value, so an earlier value can outlive a later request that leaves them out.
     */
    private String gender;
    private String maritalStatus;
    /* banner */
    private MoPubView bannerView;
    /* interstitial */
    private MoPubInterstitial interstitial;
    /**
     * Captured in loadInterstitial so that the cache put on load and the cache removal on show use
     * the same key, even if the device rotates in between.
     */
    private int orientation;
    /**
     * A single listener is bound to every interstitial this mediator creates or reuses. It caches
     * successful loads and drives partner fallback on failure.
     */
    private final MoPubInterstitial.InterstitialAdListener interstitialAdListener = new MoPubInterstitial.InterstitialAdListener() {
        /**
         * Equality check that accounts for null objects.
         *
         * @return true if the first object is non-null and equal to the second; false otherwise.
         */
        boolean isSameInterstitial(final MoPubInterstitial interstitial, final MoPubInterstitial other) {
            return interstitial != null && interstitial.equals(other);
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            // The ad is stored before the listener is notified, so a later loadInterstitial with
            // the same type, ad unit and orientation can reuse it without a network request. On
            // the cache-hit path this re-puts the same entry.
            interstitialCache.put(cacheKey(mPartner.getType(), mPartner.getAdUnitId(), orientation), interstitial);

            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialLoaded(MoPubMediator.this, interstitial);
            }
        }

        @Override
        public void onInterstitialFailed(final MoPubInterstitial fullscreenAd, final MoPubErrorCode moPubErrorCode) {
            if (fullscreenAd == null) {
            } else {
                // The failed instance is destroyed; a null instance skips straight to fallback.
                destroyInterstitial(fullscreenAd);
                ChocolateLogger.d(
                        TAG3,
                        "onInterstitialFailed"
                );
            }
            try {
                // Fallback example: partner A fails with queue [B, C]. A no-fill is sent for A
                // with the milliseconds since queuePartner set startTime, B becomes mPartner, and
                // loadInterstitial runs again with the queue now [C].
                if (getRelatedPartners().size() > 0) {
                    ChocolateLogger.i(
                            TAG3, "onInterstitialFailed() sent no-fill for " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId()
                    );
                    sendNoFillTracker(mContext, MoPubMediator.this, mPartner, (int) (System.currentTimeMillis() - startTime));
                    mPartner = getRelatedPartners().removeFirst();
                    ChocolateLogger.i(
                            TAG3, "onInterstitialFailed() make another attempt for " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId()
                    );
                    loadInterstitial();
                } else {
                    // Only once the queue is empty does the mediation listener see the failure,
                    // carrying MoPub's integer error code.
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialFailed(
                                MoPubMediator.this, null, moPubErrorCode.getIntCode());
                    }
                }
            } catch (Exception e1) {
                // Any exception raised during fallback ends the attempt and reports the original
                // error code.
                ChocolateLogger.e(TAG3, "", e1);
                mInterstitialListener.onInterstitialFailed(MoPubMediator.this, null, moPubErrorCode.getIntCode());
            }
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialShown(MoPubMediator.this, interstitial);
            }
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialClicked(MoPubMediator.this, interstitial);
            }
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            // The mediation listener is told first, while the instance is still alive. The
            // instance is destroyed afterwards, and the log reports whether it was this mediator's
            // current interstitial.
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialDismissed(MoPubMediator.this, interstitial);
            }

            if (interstitial != null) {
                destroyInterstitial(interstitial);

                ChocolateLogger.d(
                        TAG3,
                        "onInterstitialDismissed.  interstitial destroyed. same? "
                                + isSameInterstitial(
                                MoPubMediator.this.interstitial, interstitial
                        )
                                + " isReady?: " + interstitial.isReady()
                );
            }
        }
    };
    /**
     * MoPub registers rewarded callbacks globally through MoPubRewardedAds.setRewardedAdListener,
     * which loadRewarded calls, so events arrive by ad unit id. Each one is forwarded with a null
     * ad object.
     */
    private final MoPubRewardedAdListener rewardedAdListener = new MoPubRewardedAdListener() {
        @Override
        public void onRewardedAdClicked(String adUnitId) {
            ChocolateLogger.d(
                    TAG3,
                    "onRewardedVideoClicked"
            );
        }

        @Override
        public void onRewardedAdClosed(String adUnitId) {
            ChocolateLogger.d(
                    TAG3,
                    "onRewardedVideoClosed"
            );
            if (mMediationRewardVideoListener != null) {
                mMediationRewardVideoListener.onRewardedVideoDismissed(
                        MoPubMediator.this, null
                );
            }
        }

        @Override
        public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
            ChocolateLogger.d(
                    TAG3,
                    "onRewardedVideoCompleted"
            );
            if (mMediationRewardVideoListener != null) {
                mMediationRewardVideoListener.onRewardedVideoCompleted(
                        MoPubMediator.this, null
                );
            }
        }

        @Override
        public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            try {
                ChocolateLogger.d(
                        TAG3,
                        "onRewardedVideoLoadFailure " + errorCode
                );
                // This is the same fallback as for interstitials, but retries go through
                // loadRewarded. An exhausted queue reports code 0, and an exception reports code
                // 3.
                if (getRelatedPartners().size() > 0) {
                    ChocolateLogger.i(
                            TAG3, "onRewardedVideoLoadFailure() sent no-fill for " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId()
                    );
                    sendNoFillTracker(mContext, MoPubMediator.this, mPartner, (int) (System.currentTimeMillis() - startTime));
                    mPartner = getRelatedPartners().removeFirst();
                    ChocolateLogger.i(
                            TAG3, "onRewardedVideoLoadFailure() make another attempt for " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId()
                    );
                    loadRewarded();
                } else {
                    if (mMediationRewardVideoListener != null) {
                        mMediationRewardVideoListener.onRewardedVideoFailed(MoPubMediator.this, null, 0);
                    }
                }

            } catch (Exception e1) {
                ChocolateLogger.e(TAG3, "", e1);
                mMediationRewardVideoListener.onRewardedVideoFailed(MoPubMediator.this, null, 3);
            }
        }

        @Override
        public void onRewardedAdLoadSuccess(String adUnitId) {
            ChocolateLogger.d(
                    TAG3,
                    "onRewardedVideoLoadSuccess"
            );
            if (mMediationRewardVideoListener != null) {
                mMediationRewardVideoListener.onRewardedVideoLoaded(MoPubMediator.this, null);
            }
        }

        @Override
        public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
            ChocolateLogger.d(
                    TAG3,
                    "onRewardedVideoPlaybackError"
            );
            if (mMediationRewardVideoListener != null) {
                // Every show error is forwarded with the fixed code 3, whatever MoPub's errorCode
                // is.
                mMediationRewardVideoListener.onRewardedVideoShownError(MoPubMediator.this, null, 3);
            }
        }

        @Override
        public void onRewardedAdStarted(String adUnitId) {
            ChocolateLogger.d(
                    TAG3,
                    "onRewardedVideoStarted"
            );
            if (mMediationRewardVideoListener != null) {
                mMediationRewardVideoListener.onRewardedVideoShown(MoPubMediator.this, null);
            }
        }
    };

    public MoPubMediator(final Partner p, final Context context) {
        super(p, context);
    }

    /**
     * Builds type/adUnit and, when orientation caching is on, appends /orientation. For example,
     * type interstitial, unit abc and landscape (2) give interstitial/abc/2. If the setting check
     * throws, the key falls back to the form without orientation.
     */
    private String cacheKey(final String auctionType, final String adUnit, final int orientation) {
        StringBuilder builder = new StringBuilder(auctionType + "/" + adUnit);
        try {
            if (ElviZaAds.isOrientationCacheEnabled()) {   // Include orientation in cache key when enabled.
                builder.append('/');
                builder.append(orientation);
            }
        } catch (Throwable e) {
            ChocolateLogger.e(TAG3, "fullscreenAdKey failed", e);
        }
        return builder.toString();
    }

    /**
     * Each keyword is followed by one space, so {a, b} gives "a b " with a trailing space. Order
     * follows the set's iteration order, and an empty set gives an empty string.
     */
    private String joinKeywords(final Set<String> keywords) {
        final StringBuilder builder = new StringBuilder(64);
        for (String keyword : keywords) {
            builder.append(keyword).append(' ');
        }
        return builder.toString();
    }

    /**
     * Any Throwable from destroy is swallowed so the calling callback can carry on with fallback
     * or notification.
     */
    private void destroyInterstitial(final MoPubInterstitial interstitial) {
        if (interstitial != null) {
            try {
                interstitial.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * A cached wrapper is reused only if it is complete and its ad has not been destroyed.
     * Otherwise loadNative makes a new request.
     */
    private boolean isNativeAdValid(final Wrapper wrapper) {
        return wrapper != null
                && wrapper.nativeAd != null
                && !wrapper.nativeAd.isDestroyed()
                && wrapper.loader != null
                && wrapper.binder != null;
    }

    /**
     * Returns an empty string when there is no partner or type, so the contains checks in
     * isAdReadyToShow fall through to the superclass instead of throwing.
     */
    private String getAuctionId() {
        return mPartner != null && mPartner.getType() != null
                ? mPartner.getType() : "";
    }

    private MoPubView.MoPubAdSize getBannerSize() {
        // Only the width is compared: 300 maps to HEIGHT_250, 320 to HEIGHT_50, 728 to HEIGHT_90,
        // and any other width to HEIGHT_50.
        if (mAdSize.getWidth() == AdSize.MEDIUM_RECTANGLE_300_250.getWidth()) {
            return MoPubView.MoPubAdSize.HEIGHT_250;
        } else if (mAdSize.getWidth() == AdSize.BANNER_320_50.getWidth()) {
            return MoPubView.MoPubAdSize.HEIGHT_50;
        } else if (mAdSize.getWidth() == AdSize.LEADERBOARD_728_90.getWidth()) {
            return MoPubView.MoPubAdSize.HEIGHT_90;
        } else {
            return MoPubView.MoPubAdSize.HEIGHT_50;
        }
    }

    /**
     * Loads a banner for the current mPartner. A cached view is tried first; otherwise a new
     * MoPubView is created. A new listener is built on every call, and a failed load calls this
     * method again with the next queued partner.
     */
    private void isLoaded() {
        MoPubView.BannerAdListener bannerAdListener = new MoPubView.BannerAdListener() {
            @Override
            public void onBannerClicked(final MoPubView moPubView) {
                ChocolateLogger.w(TAG3, "onBannerClicked");
                if (mBannerListener != null) {
                    mBannerListener.onBannerAdClicked(MoPubMediator.this, bannerView);
                }
            }

            @Override
            public void onBannerCollapsed(final MoPubView moPubView) {
                ChocolateLogger.w(TAG3, "onBannerCollapsed");
            }

            @Override
            public void onBannerExpanded(final MoPubView moPubView) {
                ChocolateLogger.w(TAG3, "onBannerExpanded");
            }

            @Override
            public void onBannerFailed(final MoPubView moPubView, final MoPubErrorCode moPubErrorCode) {
                ChocolateLogger.w(TAG3, "onBannerFailed");

                // On banner failure, a no-fill is reported for the current partner and the next
                // queued partner is tried. When none remain, the banner listener gets MoPub's
                // integer code.
                if (getRelatedPartners().size() > 0) {
                    sendNoFillTracker(mContext, MoPubMediator.this, mPartner, (int) (System.currentTimeMillis() - startTime));
                    mPartner = getRelatedPartners().removeFirst();
                    ChocolateLogger.i(TAG3, "banner failed; will make another attempt for " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId());
                    isLoaded();
                } else {
                    if (mBannerListener != null) {
                        mBannerListener.onBannerAdFailed(MoPubMediator.this, null, moPubErrorCode.getIntCode());
                    }
                }
            }

            @Override
            public void onBannerLoaded(final MoPubView moPubView) {
                ChocolateLogger.w(TAG3, "onBannerLoaded adUnitId: " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId());
                if (mBannerListener != null) {
                    // The view is cached only when a banner listener is set. The key is partner
                    // name, ad size text and placement, which is the key the cache lookup below
                    // and clear use.
                    Cache.putView(mPartner.getPartnerName(), mAdSize.toString(), mPlacement, moPubView);
                    mBannerListener.onBannerAdLoaded(MoPubMediator.this, moPubView);
                }
            }
        };

        ChocolateLogger.i(TAG3, "load banner ad.  adUnitId: " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId());
        try {
            View cached = Cache.getView(mPartner.getPartnerName(), mAdSize.toString(), mPlacement);
            if (cached != null) {
                // A View keeps the Context it was created with, so a cached banner is reused only
                // when that Context is the current one.
                if (cached.getContext() != null && cached.getContext().equals(mContext)) {
                    ChocolateLogger.d(
                            TAG3,
                            "BannerCache. found banner view in cache: " + cached + " for key: " + mPartner.getPartnerName() + " " + mAdSize.toString()
                    );

                    // On a cache hit the listener is rebound, so later clicks reach this mediator.
                    // With no banner listener set, the method returns without loading or
                    // notifying.
                    if (mBannerListener != null) {
                        bannerView = (MoPubView) cached;
                        bannerView.setBannerAdListener(bannerAdListener);
                        mBannerListener.onBannerAdLoaded(MoPubMediator.this, bannerView);
                    }
                    return;
                } else {
                    ChocolateLogger.w(
                            TAG3,
                            "BannerCache. found banner view in cache, but different original context.  view context: " + cached.getContext() + " current: " + mContext + " for: " + mPartner.getPartnerName()
                    );
                    // A view from another context is evicted, and the method goes on to load a
                    // fresh banner.
                    Cache.removeView(mPartner.getPartnerName(), mAdSize.toString(), mPlacement);
                }
            }
        } catch (Throwable t) {
            // Cache errors are only logged, and the method falls through to a fresh load.
            ChocolateLogger.e(TAG3, "cached banner ad failed: " + t);
        }

        bannerView = new MoPubView(mContext);
        bannerView.setAdUnitId(mPartner.getAdUnitId());
        bannerView.setAdSize(getBannerSize());
        bannerView.setTesting(ElviZaAds.isTestModeEnabled());
        bannerView.setBannerAdListener(bannerAdListener);
        // Autorefresh is turned off, so MoPub does not replace the ad on its own after this one
        // request.
        bannerView.setAutorefreshEnabled(false);
        bannerView.loadAd();
    }

    private void loadInterstitial() {
        // Targeting is refreshed before the cache check so any new request made below uses the
        // current values.
        updateTargeting();

        orientation = mContext.getResources().getConfiguration().orientation;

        interstitial = interstitialCache.get(cacheKey(mPartner.getType(), mPartner.getAdUnitId(), orientation));
        // For a ready cached instance, the listener is rebound and the loaded callback is invoked
        // synchronously. That re-stores the entry and notifies the mediation listener just as a
        // network load would.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.setInterstitialAdListener(interstitialAdListener);
            interstitialAdListener.onInterstitialLoaded(interstitial);
            ChocolateLogger.d(
                    TAG3,
                    "loadInterstitialAd. found Mopub interstitial in cache. ad id:" + mPartner.getAdUnitId()
            );
        } else {

            // A cached instance that is not ready is destroyed. Its map entry stays until the next
            // successful load under the same key overwrites it.
            if (interstitial != null) {
                ChocolateLogger.d(
                        TAG3,
                        "loadInterstitialAd. destroyed old instance. ad id:" + mPartner.getAdUnitId()
                );
                destroyInterstitial(interstitial);
            }

            // The cast requires an Activity. loadInterstitialAd checks this before the first
            // attempt, and fallback retries reuse the same mContext.
            interstitial = new MoPubInterstitial((Activity) mContext, mPartner.getAdUnitId());
            interstitial.setInterstitialAdListener(interstitialAdListener);

            // Keywords are set only when a request exists and COPPA is not enabled.
            if (mLvdoAdRequest != null && !mLvdoAdRequest.isCOPPAEnabled()) {
                ChocolateLogger.i(TAG3, AGE_KEY + age + GENDER_KEY + gender + MARITAL_KEY + maritalStatus);

                interstitial.setKeywords(AGE_KEY + age +
                        GENDER_KEY + gender +
                        MARITAL_KEY + maritalStatus);
            }

            ChocolateLogger.d(
                    TAG3,
                    "loadInterstitialAd. did not find Mopub interstitial in cache. ad id:" + mPartner.getAdUnitId()
            );
            interstitial.setTesting(ElviZaAds.isTestModeEnabled());
            interstitial.load();
        }
    }

    private void loadNative() {
        ChocolateLogger.i(TAG3, "loadNativeAd.  adUnitId: " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId());
        // The cache key is the partner name, the native size text with the template number
        // appended, and the placement. It matches the key used when the ad is stored in
        // onNativeLoad.
        Wrapper cached = (Wrapper) Cache.getAdObject(mPartner.getPartnerName(), AdSize.NATIVE.toString() + template, mPlacement);
        if (isNativeAdValid(cached)) {
            ChocolateLogger.i(
                    TAG3,
                    "loadNativeAd. found cached ad. template: " + template + " placement: " + mPlacement
            );
            // A valid cached wrapper is reported as loaded at once, with no MoPub request.
            nativeAdListener.onNativeAdLoaded(this, cached);
            return;
        }

        MoPubNative.MoPubNativeNetworkListener networkListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(final NativeAd ad) {
                ChocolateLogger.i(TAG3, "onNativeLoad");
                Wrapper wrapper = new Wrapper(nativeLoader, viewBinder, ad);
                Cache.putAdObject(mPartner.getPartnerName(), AdSize.NATIVE.toString() + template, mPlacement, wrapper);
                nativeAdListener.onNativeAdLoaded(MoPubMediator.this, wrapper);
            }

            @Override
            public void onNativeFail(final NativeErrorCode errorCode) {
                ChocolateLogger.i(TAG3, "onNativeFail " + errorCode);

                // On native failure, a no-fill is sent for the current partner and loadNative is
                // re-entered with the next queued partner. Only an empty queue reaches
                // onNativeAdFailed.
                if (getRelatedPartners().size() > 0) {
                    sendNoFillTracker(mContext, MoPubMediator.this, mPartner, (int) (System.currentTimeMillis() - startTime));
                    mPartner = getRelatedPartners().removeFirst();
                    ChocolateLogger.i(TAG3, "native ad failed; will make another attempt for " + mPartner.getAdUnitId() + " ad network id: " + mPartner.getAdNetworkId());
                    loadNative();
                } else {
                    if (nativeAdListener != null) {
                        nativeAdListener.onNativeAdFailed(MoPubMediator.this, errorCode.getIntCode());
                    }
                }
            }
        };

        nativeLoader = new MoPubNative(mContext, mPartner.getAdUnitId(), networkListener);

        EnumSet<RequestParameters.NativeAdAsset> adAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE);

        // Template 0 selects the small layout and any other value selects the medium one. Both
        // bind icon, title, body, call-to-action and the privacy icon.
        ViewBinder.Builder builder = new ViewBinder.Builder(template == 0 ? R.layout.elviza_small_native_template : R.layout.elviza_medium_native_template);
        builder.iconImageId(R.id.mopub_icon)
                .titleId(R.id.primary)
                .textId(R.id.body)
                .callToActionId(R.id.cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image);

        // Only template 1 also requests and binds the main image.
        if (template == 1) {
            adAssets.add(RequestParameters.NativeAdAsset.MAIN_IMAGE);

            builder.mainImageId(R.id.mopub_media);
        }

        viewBinder = builder.build();

        RequestParameters.Builder rpBuilder = new RequestParameters.Builder().desiredAssets(adAssets);

        if (mLvdoAdRequest != null && mLvdoAdRequest.getKeywords() != null) {
            rpBuilder.keywords(joinKeywords(mLvdoAdRequest.getKeywords()));
        }

        // The renderer is registered before makeRequest so the loaded ad can be rendered with this
        // binder.
        MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);

        nativeLoader.registerAdRenderer(renderer);
        nativeLoader.makeRequest(rpBuilder.build());
    }

    /**
     * The global rewarded listener is set before each load so callbacks reach this mediator. If
     * MoPub already holds an ad for the unit, success is reported straight away with no fetch.
     */
    private void loadRewarded() {
        ChocolateLogger.d(
                TAG3,
                "loadRewardedInstances() number of instances: " + getRelatedPartners().size() + " adUnitId: " + mPartner.getAdUnitId()
        );
        MoPubRewardedAds.setRewardedAdListener(rewardedAdListener);
        // Begin loading a rewarded video
        if (MoPubRewardedAds.hasRewardedAd(mPartner.getAdUnitId())) {
            ChocolateLogger.d(
                    TAG3,
                    "loadRewardedInstances.  rewarded video exists. " + mPartner.getAdUnitId()
            );
            // Report the already loaded rewarded video as loaded right away.
            rewardedAdListener.onRewardedAdLoadSuccess(mPartner.getAdUnitId());
        } else {
            ChocolateLogger.d(
                    TAG3,
                    "loadRewardedInstances.  rewarded video does not exist.  fetch from mopub: " + mPartner.getAdUnitId()
            );
            MoPubRewardedAds.loadRewardedAd(mPartner.getAdUnitId());
        }
    }

    /**
     * Resets startTime for no-fill timing, then adds the current partner to the related queue,
     * sorts it with partnerComparator and takes the first. For example, if the comparator ranks B
     * above A, B is tried first and A waits in the queue.
     */
    private void queuePartner() {
        startTime = System.currentTimeMillis();
        getRelatedPartners().add(mPartner);
        Collections.sort(getRelatedPartners(), partnerComparator);
        mPartner = getRelatedPartners().removeFirst();
    }

    private void updateAge() {
        if (mLvdoAdRequest != null) {
            // This overwrites age whenever a request exists, even when the request's age is null.
            age = mLvdoAdRequest.getAge();
        }
    }

    private void updateTargeting() {
        // Without a request, the fields keep their earlier values.
        if (mLvdoAdRequest == null) {
            return;
        }

        clearTargeting();
        updateAge();
        updateMaritalStatus();
        updateGender();
    }

    private void updateGender() {
        // Only reached through updateTargeting, whose guard ensures mLvdoAdRequest is non-null.
        if (mLvdoAdRequest.getGender() != null) {
            gender = mLvdoAdRequest.getGender();
        }
    }

    private void clearTargeting() {
    }

    private void updateMaritalStatus() {
        if (mLvdoAdRequest != null && mLvdoAdRequest.getMaritalStatus() != null) {
            maritalStatus = mLvdoAdRequest.getMaritalStatus();
        }
    }

    @Override
    protected void clear() {
        ChocolateLogger.i(TAG3, "clear: " + bannerView);
        if (bannerView != null) {
            try {
                Cache.removeView(mPartner.getPartnerName(), mAdSize.toString(), mPlacement);
                bannerView.destroy();
            } catch (Throwable t) {
                ChocolateLogger.e(TAG3, "clear: " + t);
            }
        }
    }

    @Override
    protected void destroyNative() {
        if (getNativeAdObject() != null) {
            Wrapper w = (Wrapper) getNativeAdObject();
            w.nativeAd.destroy();
            w.loader.destroy();
        }
    }

    @Override
    protected void init(final Context context, final List<Partner> partners) {
        if (partners == null || partners.size() == 0) {
            return;
        }

        // The set is local, so duplicates are skipped only within a single init call.
        final Set<String> adUnitIds = new HashSet<>(16);

        LVDOAdUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < partners.size(); i++) {
                    try {
                        Partner partner = partners.get(i);
                        if (!adUnitIds.contains(partner.getAdUnitId())) {
                            adUnitIds.add(partner.getAdUnitId());

                            SdkConfiguration sdkConfig = new SdkConfiguration.Builder(partner.getAdUnitId())
                                    .withLogLevel(ElviZaAds.isTestModeEnabled() ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE)
                                    .build();

                            MoPub.initializeSdk(context, sdkConfig, new SdkInitializationListener() {
                                @Override
                                public void onInitializationFinished() {
                                    ChocolateLogger.d(TAG3, "onInitializationFinished: " + partner.getAdUnitId());
                                    // Only a rewardvideo partner initialized with an Activity
                                    // context marks the SDK ready for loadRewardedAd.
                                    if ((context instanceof Activity) && partner.getType().equals("rewardvideo"))
                                        sdkInitialized = true;
                                }
                            });
                        }
                    } catch (Exception e) {
                        ChocolateLogger.e(TAG3, "init failed:", e);
                    }
                }
            }
        });
    }

    @Override
    protected boolean isAdReadyToShow() {
        if (getAuctionId().contains("interstitial")) {
            return interstitial != null && interstitial.isReady();
        } else if (getAuctionId().contains("rewardvideo")) {
            return MoPubRewardedAds.hasRewardedAd(mPartner.getAdUnitId());
        }
        return super.isAdReadyToShow();
    }

    @Override
    protected boolean isBannerSupported() {
        // Only exact 300x250 and 320x50 sizes are accepted.
        return (mAdSize.getWidth() == 300 && mAdSize.getHeight() == 250)
                || (mAdSize.getWidth() == 320 && mAdSize.getHeight() == 50);
    }

    @Override
    protected boolean isConcurrentRequestAllowed(String auction) {
        return false;
    }

    @Override
    protected boolean isGDPRReady() {
        return true;
    }

    @Override
    protected void loadInterstitialAd() {
        if (!(mContext instanceof Activity)) {
            mInterstitialListener.onInterstitialFailed(MoPubMediator.this, null, 10);
            return;
        }
        queuePartner();
        loadInterstitial();
    }

    @Override
    protected void loadNativeAd() {
        queuePartner();
        loadNative();
    }

    @Override
    protected void loadRewardedAd() {
        if (!(mContext instanceof Activity)) {
            mMediationRewardVideoListener.onRewardedVideoFailed(MoPubMediator.this, null, 10);
            return;
        }

        queuePartner();

        if (!sdkInitialized) {
            ChocolateLogger.w(
                    TAG3,
                    "loadRewardedAd.  mopub sdk not initialized.  initializing..."
            );
            SdkConfiguration sdkConfig = new SdkConfiguration.Builder(mPartner.getAdUnitId())
                    .withLogLevel(ElviZaAds.isTestModeEnabled() ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE)
                    .build();

            MoPub.initializeSdk(mContext, sdkConfig, new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    sdkInitialized = true;
                    ChocolateLogger.i(TAG3, "loadRewardedAd. onInitializationFinished: " + mPartner.getAdUnitId());
                    loadRewarded();
                }
            });
        } else {
            ChocolateLogger.i(
                    TAG3,
                    "loadRewardedAd. mopub already initialized. " + mPartner.getAdUnitId()
            );
            loadRewarded();
        }
    }

    @Override
    protected int minSDKIntVersion() {
        return 19;
    }

    @Override
    protected void pause() {

    }

    @Override
    protected View renderNativeAdView() {
        ChocolateLogger.i(TAG3, "renderNativeAdView");
        final Wrapper w = (Wrapper) getNativeAdObject();

        // Set the MoPubNativeEventListener on the ad
        w.nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                // This method is invoked when the ad is shown.
            }

            @Override
            public void onClick(View view) {
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdClicked(MoPubMediator.this);
                }
            }
        });

        AdapterHelper adapterHelper = new AdapterHelper(mContext, 0, 3);

        View v = adapterHelper.getAdView(null, null, w.nativeAd, w.binder);

        return v;
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void showBannerAd() {
        queuePartner();
        isLoaded();
    }

    @Override
    protected void showInterstitialAd() {
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            interstitialCache.remove(cacheKey(mPartner.getType(), mPartner.getAdUnitId(), orientation));
        } else {
            mInterstitialListener.onInterstitialFailed(MoPubMediator.this, interstitial, 3);
        }
    }

    @Override
    protected void showPushdownAd() {
    }

    @Override
    protected void showRewardedAd() {
        if (MoPubRewardedAds.hasRewardedAd(mPartner.getAdUnitId())) {
            MoPubRewardedAds.showRewardedAd(mPartner.getAdUnitId());
        } else {
            mMediationRewardVideoListener.onRewardedVideoFailed(MoPubMediator.this, null, 11);
        }
    }

    /**
     * Keeps a native ad together with the loader and binder that produced it. It is stored in
     * Cache, passed to listeners, and cast back from getNativeAdObject by renderNativeAdView and
     * destroyNative.
     */
    private static class Wrapper {
        MoPubNative loader;
        ViewBinder binder;
        NativeAd nativeAd;

        Wrapper(final MoPubNative loader, final ViewBinder binder, final NativeAd nAd) {
            this.loader = loader;
            this.binder = binder;
            this.nativeAd = nAd;
        }
    }
}
