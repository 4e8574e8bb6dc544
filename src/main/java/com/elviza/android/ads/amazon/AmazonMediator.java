/*
 * Adapts the Amazon ads SDK to the Mediator contract. init prefetches rewarded and interstitial
 * ads into a static map shared by every instance, and later loads either reuse a ready ad from
 * that map or request a new one. Banners go through loadBanner, which first tries a view cached in
 * LVDOBannerPartnerHelper for the same partner, size and placement, and otherwise builds a new
 * AdLayout sized from dp. Each load sets the Amazon app key first, using the test key in test
 * mode, and converts the partner floor into micro units.
 */
package com.elviza.android.ads.amazon;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.InterstitialAd;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.LVDOBannerPartnerHelper;
import com.elviza.android.ads.MediationBannerListener;
import com.elviza.android.ads.MediationInterstitialListener;
import com.elviza.android.ads.MediationRewardVideoListener;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AmazonMediator extends Mediator {
    static final String TAG = "AmazonMediator";
    private static final String TEST_APP_KEY = "YOUR_AMAZON_TEST_APP_KEY";
    /**
     * Floors are multiplied by this before the cast to long, so a floor of 0.25 becomes 250000 and
     * any fraction left after the multiplication is truncated.
     */
    private static final long MICROS_PER_UNIT = 1000000;

    /**
     * Holds the banner view for this instance, whether it came from the cache or a fresh load. The
     * banner onAdLoaded callback passes this view to the cache and the listener, not the Ad
     * argument.
     */
    private AdLayout bannerLayout;
    /**
     * Shared by all instances and keyed by partner type. Loads store a loaded ad here, replacing
     * any earlier one, while isAdReadyToShow and the show methods read it back under
     * mPartner.getType().
     */
    private static Map<String, InterstitialAd> interstitialAds = new Hashtable<String, InterstitialAd>();
    
    private static class Entry  {
        String key;
        InterstitialAd ad;
        Entry(String key, InterstitialAd ad) {
            this.key = key;
            this.ad = ad;
        }
    }
    
    public AmazonMediator(Partner partner, Context context) {
        super(partner, context);
        // In test mode, SDK testing and logging are switched on each time an instance is built.
        if (isTestModeEnabled()) {
            AdRegistration.enableTesting(true);
            AdRegistration.enableLogging(true);
        }
    }

    private void loadBanner(AdSize adSize) {
        applyPartnerAppKey(mPartner);
        final AdListener adListener = new AdListener() {

            @Override
            public void onAdCollapsed(Ad ad) {
                ChocolateLogger.d(TAG, "showBannerAd. onAdCollapsed");
            }

            @Override
            public void onAdDismissed(Ad ad) {
                ChocolateLogger.d(TAG, "onAdDismissed");
            }

            @Override
            public void onAdExpanded(Ad ad) {
                ChocolateLogger.d(TAG, "showBannerAd. onAdExpanded");
            }
            
            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                // Failures are reported with a null payload and code 0, whatever the AdError says;
                // the message only reaches the log.
                ChocolateLogger.d(TAG, "showBannerAd. onAdFailedToLoad. adError: " + adError.getMessage());
                if (mBannerListener != null) {
                    mBannerListener.onBannerAdFailed(AmazonMediator.this, null, 0);
                }
            }

            @Override
            public void onAdLoaded(Ad ad, AdProperties properties) {
                ChocolateLogger.d(TAG, "showBannerAd. onAdLoaded. ");
                // The view is cached under partner name, size text and placement, so a later
                // loadBanner with the same three values and the same Context can skip the network
                // request.
                LVDOBannerPartnerHelper.put(mPartner.getPartnerName(), mAdSize.toString(), mPlacement, bannerLayout);
                if (mBannerListener != null) {
                    MediationBannerListener listener = mBannerListener;
                    listener.onBannerAdLoaded(AmazonMediator.this, bannerLayout);
                }
            }

        };
        
        try {
            View v = LVDOBannerPartnerHelper.get(mPartner.getPartnerName(), mAdSize.toString(), mPlacement);
            if (v != null) {
                // A cached view is reused only if it was built with a Context equal to this
                // mediator's. Otherwise the entry is removed and a fresh banner is built.
                if (( v.getContext() != null) && ( v.getContext().equals(mContext))) {
                    ChocolateLogger.d(TAG, "BannerCache. found banner view in cache: " + v + " for key: " + mPartner.getPartnerName());
                    bannerLayout = (AdLayout) v;
                    bannerLayout.setListener(adListener);
                    // This replays the loaded callback at once with null arguments. That works
                    // because the callback reads only bannerLayout. It re-stores the same view
                    // under the same key and notifies the banner listener.
                    adListener.onAdLoaded(null, null);
                    return;
                }
                
                ChocolateLogger.w(TAG, "BannerCache. found banner view in cache, " +
                    "but different original context.  view context: " + v.getContext() + 
                    " current: " + mContext +
                    " for key: " + mPartner.getPartnerName());
                LVDOBannerPartnerHelper.remove(mPartner.getPartnerName(), mAdSize.toString(), mPlacement);
            }
        } catch (Throwable t) {
            ChocolateLogger.e(TAG, "cached native ad failed: " + t);
        }

        bannerLayout = new AdLayout(mContext, adSize);
        // Sizes are in dp and converted with the screen density. For example, a 320x50 banner at
        // density 2.75 gets layout params of 880x137 pixels, since 137.5 is truncated.
        int width = toPixels(mAdSize.getWidth());
        int height = toPixels(mAdSize.getHeight());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        bannerLayout.setLayoutParams(layoutParams);
        bannerLayout.setListener(adListener);
        final AdTargetingOptions options = new AdTargetingOptions();
        // A floor of 0 or less sends no floor price at all, unlike the prefetch methods, which
        // always set one.
        if (mPartner.getFloor() > 0) {
            long microCents = (long) (mPartner.getFloor() * MICROS_PER_UNIT);
            options.setFloorPrice(microCents);
        }
        ChocolateLogger.d(TAG, "showNative. sdk_key: " + mPartner.getSdkKey() + " floor: " + mPartner.getFloor());
        bannerLayout.loadAd(options);
    }

    @Override
    protected void init(Context context, List<Partner> partnerList) {
        // A null or empty list prefetches nothing.
        if (partnerList == null || partnerList.size() == 0) {
            return;
        }
        String sdkKeyRew = null;
        float floorRew = 0;
        float floorInt = 0;
        String sdkKeyInt = null;
        // When several partners share a kind, the last one in the list wins. A type containing
        // both "rewardvideo" and "interstitial" counts as rewarded, because that check runs first.
        for (Partner partner : partnerList) {
            if (partner.getType().contains("rewardvideo")) {
                sdkKeyRew = partner.getSdkKey();
                floorRew = partner.getFloor();
            } else if (partner.getType().contains("interstitial")) {
                sdkKeyInt = partner.getSdkKey();
                floorInt = partner.getFloor();
            }
        }
        // Test mode fills both keys, so both prefetches run even when the list holds only one
        // kind. For example, a single interstitial partner with floor 0.5 in test mode leads to a
        // rewarded prefetch with floor 0, followed by an interstitial prefetch with floor 0.5.
        if (isTestModeEnabled()) {
            sdkKeyRew = TEST_APP_KEY;
            sdkKeyInt = TEST_APP_KEY;
        }
        if (sdkKeyRew != null && sdkKeyInt != null) {
            // The interstitial prefetch is not started here. It is passed along and started from
            // the rewarded listener's onFinished callback.
            prefetchRewarded(context, sdkKeyRew, floorRew, sdkKeyInt, floorInt);
        } else if (sdkKeyRew != null) {
            prefetchRewarded(context, sdkKeyRew, floorRew, null, 0);
        } else if (sdkKeyInt != null) {
            prefetchInterstitial(context, sdkKeyInt, floorInt);
        }
    }

    @Override
    protected void clear() {
    }


    @Override
    protected boolean isConcurrentRequestAllowed(String adType) {
        // Returns false for every ad type.
        return false;
    }

    @Override
    protected boolean isAdReadyToShow() {
        // Only an ad stored under the exact partner type and reported ready by the SDK counts.
        // Otherwise the base class decides.
        InterstitialAd interstitialAd = interstitialAds.get(mPartner.getType());
        if (interstitialAd != null && interstitialAd.isReady()) {
            return true;
        }
            return super.isAdReadyToShow();
    }

    @Override
    protected boolean isBannerSupported() {
        // Only these three exact dp sizes are accepted, and they match the branches of
        // showBannerAd. Auto sizes such as (-1, -2) return false.
        if (mAdSize.getWidth() == 300 && mAdSize.getHeight() == 250) {
            return true;
        }
        if (mAdSize.getWidth() == 320 && mAdSize.getHeight() == 50) {
            return true;
        }
        if (mAdSize.getWidth() == 728 && mAdSize.getHeight() == 90) {
            return true;
        }
        return false;            		
    }

    
    @Override
    protected void loadInterstitialAd() {
        // The app key is set before the InterstitialAd is created and loaded below.
        applyPartnerAppKey(mPartner);
        final AdListener adListener = new AdListener() {

            @Override
            public void onAdCollapsed(Ad ad) {
                ChocolateLogger.d(TAG, "loadInterstitialAd. onAdCollapsed.");
            }

            @Override
            public void onAdDismissed(Ad ad) {
                ChocolateLogger.d(TAG, "loadInterstitialAd. onAdDismissed.");
                MediationInterstitialListener listener = mInterstitialListener;
                if (listener != null) {
                    // Dismissal is forwarded with a null payload.
                    listener.onInterstitialDismissed(AmazonMediator.this, null);
                }
            }

            @Override
            public void onAdExpanded(Ad ad) {
                ChocolateLogger.d(TAG, "loadInterstitialAd. onAdExpanded. ");
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                ChocolateLogger.d(TAG, "loadInterstitialAd. onAdFailedToLoad. adError: " + adError.getMessage());
                MediationInterstitialListener listener = mInterstitialListener;
                if (listener != null) {
                    listener.onInterstitialFailed(AmazonMediator.this, null, 0);
                }
            }

            @Override
            public void onAdLoaded(Ad ad, AdProperties properties) {
                ChocolateLogger.d(TAG, "loadInterstitialAd. onAdLoaded. ");
                // The cast assumes the SDK reports an InterstitialAd. Storing the ad under the
                // partner type is what lets isAdReadyToShow and showInterstitialAd find it later.
                interstitialAds.put(mPartner.getType(), (InterstitialAd) ad);
                MediationInterstitialListener listener = mInterstitialListener;
                if (listener != null) {
                    listener.onInterstitialLoaded(AmazonMediator.this, ad);
                }
            }

        };
        
        // When a ready ad is found, it gets the new listener and onAdLoaded is replayed at once,
        // so the caller sees a completed load without a new request.
        if (isAdReadyToShow()) {
            ChocolateLogger.d(TAG, "loadInterstitialAd (found in cache) sdk_key: " + mPartner.getSdkKey() + " floor: " + mPartner.getFloor());
            InterstitialAd interstitialAd = interstitialAds.get(mPartner.getType());
            interstitialAd.setListener(adListener);
            adListener.onAdLoaded(interstitialAd, null);
            return;
        }

        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        ChocolateLogger.d(TAG, "loadInterstitialAd. sdk_key: " + mPartner.getSdkKey() + " floor: " + mPartner.getFloor());
        interstitialAd.setListener(adListener);
        final AdTargetingOptions options = new AdTargetingOptions();
        if (mPartner.getFloor() > 0) {
            long microCents = (long) (mPartner.getFloor() * MICROS_PER_UNIT);
            options.setFloorPrice(microCents);
        }
        interstitialAd.loadAd(options);
    }

    @Override
    protected void loadRewardedAd() {
        // This follows the same flow as loadInterstitialAd, but reports to the rewarded-video
        // listener and shares the same static map, keyed by partner type.
        applyPartnerAppKey(mPartner);

        final AdListener adRewardedListener = new AdListener() {

            @Override
            public void onAdCollapsed(Ad ad) {
                ChocolateLogger.d(TAG, "loadRewardedAd. onAdCollapsed.");
            }

            @Override
            public void onAdDismissed(Ad ad) {
                ChocolateLogger.d(TAG, "loadRewardedAd. onRewardedVideoCompleted. onAdDismissed.");
                MediationRewardVideoListener listener = mMediationRewardVideoListener;
                if (listener != null) {
                    // A dismissal is reported as a completed video followed by a dismissal, in
                    // that order. No separate reward event is read from the SDK.
                    listener.onRewardedVideoCompleted(AmazonMediator.this, null);
                    mMediationRewardVideoListener.onRewardedVideoDismissed(AmazonMediator.this, null);
                }
            }

            @Override
            public void onAdExpanded(Ad ad) {
                ChocolateLogger.d(TAG, "loadRewardedAd. onAdExpanded. ");
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                ChocolateLogger.d(TAG, "loadRewardedAd. onAdFailedToLoad. adError: " + adError.getMessage());
                MediationRewardVideoListener listener = mMediationRewardVideoListener;
                if (listener != null) {
                    listener.onRewardedVideoFailed(AmazonMediator.this, null, 0);
                }
            }

            @Override
            public void onAdLoaded(Ad ad, AdProperties properties) {
                ChocolateLogger.d(TAG, "loadRewardedAd. onAdLoaded. ");
                // Rewarded ads are kept in the same map as interstitials and told apart only by
                // the partner type used as the key.
                interstitialAds.put(mPartner.getType(), (InterstitialAd) ad);
                MediationRewardVideoListener listener = mMediationRewardVideoListener;
                if (listener != null) {
                    listener.onRewardedVideoLoaded(AmazonMediator.this, ad);
                }
            }

        };
        if (isAdReadyToShow()) {
            ChocolateLogger.d(TAG, "loadRewardedAd (found in cache) sdk_key: " + mPartner.getSdkKey() + " floor: " + mPartner.getFloor());
            InterstitialAd interstitialAd = interstitialAds.get(mPartner.getType());
            interstitialAd.setListener(adRewardedListener);
            adRewardedListener.onAdLoaded(interstitialAd, null);
            return;
        }

        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        ChocolateLogger.d(TAG, "loadRewardedAd. sdk_key: " + mPartner.getSdkKey() + " floor: " + mPartner.getFloor());
        interstitialAd.setListener(adRewardedListener);
        final AdTargetingOptions options = new AdTargetingOptions();
        if (mPartner.getFloor() > 0) {
            long microCents = (long) (mPartner.getFloor() * MICROS_PER_UNIT);
            options.setFloorPrice(microCents);
        }
        interstitialAd.loadAd(options);
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }

    @Override
    protected void showBannerAd() {
        // Picks the SDK size constant matching the requested dp size. Any other size loads nothing
        // and calls no listener.
        if (mAdSize.getWidth() == 300 && mAdSize.getHeight() == 250) {
            loadBanner(AdSize.SIZE_300x250);
        } else if (mAdSize.getWidth() == 320 && mAdSize.getHeight() == 50) {
            loadBanner(AdSize.SIZE_320x50);
        } else if (mAdSize.getWidth() == 728 && mAdSize.getHeight() == 90) {
            loadBanner(AdSize.SIZE_728x90);
        }
    }

    @Override
    protected void showInterstitialAd() {
        InterstitialAd interstitialAd = interstitialAds.get(mPartner.getType());
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
            // The shown ad is removed from the map, so isAdReadyToShow no longer returns it and
            // the next load requests a new ad.
            interstitialAds.remove(mPartner.getType());
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialShown(this, null);
            }
        } else {
            if (mInterstitialListener != null) {
                // With no ready ad under this type, the show fails at once and reports code 11.
                mInterstitialListener.onInterstitialFailed(this, null, 11);
            }
        }
    }

    @Override
    protected void showRewardedAd() {
        InterstitialAd interstitialAd = interstitialAds.get(mPartner.getType());
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
            if (mMediationRewardVideoListener != null) {
                mMediationRewardVideoListener.onRewardedVideoShown(this, null);
            }
        } else {
            if (mMediationRewardVideoListener != null) {
                mMediationRewardVideoListener.onRewardedVideoShownError(this, null, 11);
            }
        }
    }

    @Override
    protected void showPushdownAd() {
    }

    private int toPixels(int dp) {
    	// The result is dp times density, truncated toward zero by the int cast.
    	float density = mContext.getResources().getDisplayMetrics().density;
    	return  (int) (dp * density);
    }

	private void applyPartnerAppKey(Partner partner) {
	    // In test mode, the partner's own SDK key is overwritten. Later reads of getSdkKey,
	    // including the log lines, then return the test key.
	    if (isTestModeEnabled()) {
	        partner.setSdkKey(TEST_APP_KEY);
	    }
        // AdRegistration.setAppKey is a static call, so the key is registered right before each ad
        // is created in the load methods.
        AdRegistration.setAppKey(partner.getSdkKey());
	}
	
	/**
	 * Applies the same test-mode override as applyPartnerAppKey, but takes a bare key and leaves
	 * any Partner untouched. The prefetch methods use it because they have only the keys.
	 */
	private void setAppKey(String sdkKey) {
	    if (isTestModeEnabled()) {
	        sdkKey = TEST_APP_KEY;
	    }
	    AdRegistration.setAppKey(sdkKey);
	}
	
	private void prefetchRewarded(final Context context, 
	    String sdkKeyRew, 
	    float floorRew, 
	    final String sdkKeyInt, 
	    final float floorInt) {
        
        ChocolateLogger.d(TAG, "nativePrefetch rewarded. sdk_key: " + sdkKeyRew + " floor: " + floorRew);
        setAppKey(sdkKeyRew);
        InterstitialAd interstitialAd = new InterstitialAd(context);
        AmazonListener amazonListener = new AmazonListener() {
            // Chains the interstitial prefetch after the rewarded one.
            @Override
            void onFinished() {
                if (sdkKeyInt != null) {
                    try {
                        prefetchInterstitial(context, sdkKeyInt, floorInt);
                    } catch (Throwable t) {
                        ChocolateLogger.e(TAG, "nativePrefetchInterstitial failed", t);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad, AdProperties properties) {
                // The ad is stored under the literal "rewardvideo" before super runs. It is found
                // later only when a partner's type equals that text exactly, whereas init matched
                // types by contains.
                interstitialAds.put("rewardvideo", (InterstitialAd) ad);
                super.onAdLoaded(ad, properties);
            }
 
        };
        interstitialAd.setListener(amazonListener);
        AdTargetingOptions options = new AdTargetingOptions();
        // The floor is always set here, so a floor of 0 is sent as 0 micro units.
        options.setFloorPrice((long)(floorRew * MICROS_PER_UNIT));
        interstitialAd.loadAd(options);
    }
	
	private void prefetchInterstitial(Context context, String sdkKey, float floor) {
        ChocolateLogger.d(TAG, "nativePrefetch interstitial. sdk_key: " + sdkKey + " floor: " + floor);
        setAppKey(sdkKey);
        InterstitialAd interstitialAd = new InterstitialAd(context);
        AmazonListener amazonListener = new AmazonListener() {
            
            @Override
            public void onAdLoaded(Ad ad, AdProperties properties) {
                // The ad is stored under the literal "interstitial", so it is reused only by
                // partners whose type is exactly that text.
                interstitialAds.put("interstitial", (InterstitialAd) ad);
                super.onAdLoaded(ad, properties);
            }
 
        };
 
        interstitialAd.setListener(amazonListener);
        AdTargetingOptions options = new AdTargetingOptions();
        options.setFloorPrice((long)(floor * MICROS_PER_UNIT));
        interstitialAd.loadAd(options);
	}

}
