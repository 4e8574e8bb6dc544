/*
 * Connects the mediation layer to Amazon's APS bidding SDK for banner and interstitial ads. A load
 * first makes sure price points are available on a background task. It then requests a bid, or
 * reuses one held in Cache under partner name, a size-or-type plus ad unit id key, and placement.
 * handleBidResponse turns the bid's price point label into a numeric yield and reports loaded or
 * failed to the mediator's listeners. Rendering a banner or showing an interstitial later takes
 * that cached bid out of Cache and hands its rendering bundle to the SDK, so a successful load
 * must come first.
 */
package com.elviza.android.ads.tam;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.elviza.android.ads.AsyncTask;
import com.elviza.android.ads.Cache;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.ElviZaAds;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;

import java.util.ArrayList;
import java.util.List;
import com.zenrotor.R;

/**
 * This is the mediator class for Amazon's APS  partner.
 */
public class TAMMediator extends Mediator {
    private static final String LOG_TAG = "TAMMediator";
    /**
     * 10 * 60 * 1000 = 600,000 ms, ten minutes; passed as the TTL each time a freshly received bid
     * is put into Cache.
     */
    private static final long CACHE_TTL_MS = 10 * 60 * 1000;

    /**
     * Holds the interstitial created by showInterstitialAd so interstitialAdListener.onAdLoaded
     * can call show() on it; each show call replaces it.
     */
    private DTBAdInterstitial interstitialAd;

    /**
     * ====== CONSTRUCTOR ======
     */

    // Context must be an Activity!
    public TAMMediator(final Partner partner, final Context context) {
        // Registration is attempted right away with this partner's app id; if the context is not
        // an Activity and AdRegistration is not yet initialized, later loads fail with code 10.
        super(partner, context);
        initFromActivity(context);
    }

    /**
     * ====== Override MEDIATOR'S PROTECTED BANNER METHODS ======
     */

    @Override
    protected boolean isBannerSupported() {
        // Accepts whatever the base class accepts plus 320x50 and 728x90; 300x250, which
        // createBannerLayoutParams also maps, is accepted only if the base class accepts it.
        return super.isBannerSupported() || (
                mAdSize.getWidth() == 320 && mAdSize.getHeight() == 50 ||
                mAdSize.getWidth() == 728 && mAdSize.getHeight() == 90
        );
    }

    /**
     * This loads and shows an banner ad that would be embedded into a native component.
     */
    @Override
    public void showBannerAd() {
        // Price points must be loaded before a bid can be priced, so the check runs off the main
        // thread and the bid request starts only in onPostExecute; if loading fails no bid is
        // requested and code 13 is reported.
        new AsyncTask<Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... nothing) {
                return TAMPricePointService.ensurePricePointsLoaded(mContext);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (success) {
                    loadBannerAd();
                } else {
                    if (mBannerListener != null) {
                        mBannerListener.onBannerAdFailed(TAMMediator.this, null, 13);
                    }
                }
            }
        }.execute();
    }

    @Override
    protected View renderNativeAdView() {
        // The key mAdSize + "/" + ad unit id must match the one used by loadBannerAd and
        // handleBidResponse, or the bid is never found here.
        DTBAdResponse adResponse = (DTBAdResponse) Cache.getAdObject(mPartner.getPartnerName(), mAdSize.toString() + "/" + mPartner.getAdUnitId(), mPlacement);
        if (adResponse != null) {

            // remove it from our cache
            Cache.removeAdObject(mPartner.getPartnerName(), mAdSize.toString() + "/" + mPartner.getAdUnitId(), mPlacement);

            ChocolateLogger.w(LOG_TAG, "renderNativeAdView: " + mPartner.getAdUnitId() + " placement: " + mPlacement + " adSize: " + mAdSize.toString());
            // Layout size comes from createBannerLayoutParams and the creative from the bid's
            // rendering bundle; since the bid was just removed, a second render without a new load
            // returns null.
            DTBAdView adView = new DTBAdView(mContext, bannerAdListener);
            adView.setLayoutParams(createBannerLayoutParams());
            adView.fetchAd(adResponse.getRenderingBundle());
            return adView;
        } else {
            ChocolateLogger.w(LOG_TAG, "renderNativeAdView failed. bid null. " + mPartner.getAdUnitId() + " placement: " + mPlacement + " adSize: " + mAdSize.toString());
            // null means no view: either no load succeeded, the bid was already rendered, or it
            // was dropped for lacking a price point.
            return null;
        }
    }

    /**
     * ====== Override MEDIATOR'S PROTECTED INTERSTITIAL METHODS ======
     */

    @Override
    protected void loadInterstitialAd() {
        // Same pattern as showBannerAd: price points are ensured in the background, and the bid
        // request begins only after that succeeds, otherwise code 13 goes to the interstitial
        // listener.
        new AsyncTask<Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... nothing) {
                return TAMPricePointService.ensurePricePointsLoaded(mContext);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (success) {
                    loadInterstitialBid();
                } else {
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialFailed(TAMMediator.this, null, 13);
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void showInterstitialAd() {
        String adUnitId = mPartner.getAdUnitId();
        // Interstitial bids are keyed by partner type rather than ad size; for example type
        // "interstitial" and unit "u1" give "interstitial/u1", the same key loadInterstitialBid
        // stores under.
        DTBAdResponse adResponse = (DTBAdResponse) Cache.getAdObject(mPartner.getPartnerName(), mPartner.getType() + "/" + adUnitId, mPlacement);
        if (adResponse == null) {
            ChocolateLogger.i(LOG_TAG, "showInterstitialAd. adResponse null. INTERNAL_ERROR. placement: " + mPlacement);
            if (mInterstitialListener != null) {
                // No cached bid means show came without a successful load, after the bid was
                // already shown, or after it was dropped as unpriced; reported with code 3.
                mInterstitialListener.onInterstitialFailed(this, null, 3);
            }
        } else {
            // Taken out of Cache before fetching so the same bid cannot be shown twice.
            Cache.removeAdObject(mPartner.getPartnerName(), mPartner.getType() + "/" + adUnitId, mPlacement);

            ChocolateLogger.i(LOG_TAG, "showInterstitialAd. placement: " + mPlacement + " adUnitId: " + adUnitId);
            // Showing is asynchronous: the fetch completes in interstitialAdListener.onAdLoaded,
            // which calls show(), and the shown event arrives later through onAdOpen.
            interstitialAd = new DTBAdInterstitial(mContext, interstitialAdListener);
            interstitialAd.fetchAd(adResponse.getRenderingBundle());
        }
    }

    @Override
    protected void loadRewardedAd() { }

    @Override
    protected void showRewardedAd() { }

    /**
     * ====== Override MEDIATOR'S COMMON LIFECYCLE METHODS ======
     */

    @Override
    protected void init(Context context, List<Partner> partners) {
        // The price point service is initialized even when the Activity check below fails.
        TAMPricePointService.initialize(context);

        String appId = "YOUR_APS_APP_ID";
        // The first partner with a non-empty app id wins; when none has one, the initial value
        // stays.
        for (Partner partner : partners) {
            if (!TextUtils.isEmpty(partner.getAppId())) {
                appId = partner.getAppId();
                break;
            }
        }

        // aps requires an Activity (despite the api accepting a "Context"
        if (context instanceof Activity) {
            ChocolateLogger.i(LOG_TAG, "init. app id: " + appId);

            // configure the TAM service
            AdRegistration.getInstance(appId, context);
            // Test mode switches on both SDK testing and SDK logging; geolocation is enabled in
            // every case.
            AdRegistration.enableTesting(ElviZaAds.isTestModeEnabled());
            AdRegistration.enableLogging(ElviZaAds.isTestModeEnabled());
            AdRegistration.useGeoLocation(true);
        } else {
            ChocolateLogger.w(LOG_TAG, "init cannot proceed: Requires Activity context.");
        }
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }

    @Override
    protected void clear() {

    }

    @Override
    protected void showPushdownAd() { }


    /*
     * private methods
     */

    private void handleBidResponse(final DTBAdResponse response, final DTBAdSize adSize, final String source) {
        // Prices a bid off the main thread: the bid's price point label for adSize is looked up
        // through TAMPricePointService, and whether a value is found decides success or failure;
        // source is used only in the log line.
        new AsyncTask<DTBAdResponse, Float>() {
            @Override
            protected Float doInBackground(DTBAdResponse... responses) {
                String pricePoints = responses[0].getPricePoints(adSize);

                // try to get the price point
                TAMPricePointDb.PricePoint pricePoint = TAMPricePointService.getPricePoint(mContext, pricePoints);
                if (ElviZaAds.isTestModeEnabled() && pricePoint == null) {
                    // In test mode an unknown label still succeeds with a fixed value of 7.7, so
                    // test bids are reported as loaded.
                    pricePoint = new TAMPricePointDb.PricePoint("my_test_price_pt", "my_enc_test_price_point", 7.7f);
                }
                ChocolateLogger.w(LOG_TAG, "Received tam bid from: " + source + " adType: " + mPartner.getType() + " adUnitId: " + mPartner.getAdUnitId() + " placement: " + mPlacement + " adSize: " + mAdSize.toString() + " price point label: " + pricePoints + " Price Point Value: " + pricePoint);
                // null here means the label had no known price point, which fails the load below.
                return pricePoint != null ? Float.valueOf(pricePoint.value) : null;
            }

            @Override
            protected void onPostExecute(Float pricePointValue) {

                // The yield is set on the partner before any listener is told, so it is already in
                // place when onBannerAdLoaded or onInterstitialLoaded runs.
                if (pricePointValue != null) {
                    mPartner.setYield(pricePointValue, mPartner.getPartnerName());
                }

                // Routing is by the partner type string; a type other than banner or interstitial
                // gets its yield set but no listener call and no cache removal.
                if (mPartner.getType().equals("banner")) {
                    if (pricePointValue == null) {
                        // An unpriced bid is dropped from Cache so the next load requests a fresh
                        // one instead of re-pricing the same bid.
                        Cache.removeAdObject(mPartner.getPartnerName(), mAdSize.toString() + "/" + mPartner.getAdUnitId(), mPlacement);
                    }
                    if (mBannerListener != null) {
                        if (pricePointValue != null) {
                            mBannerListener.onBannerAdLoaded(TAMMediator.this, response);
                        } else {
                            // Code 14 is used when a bid arrived but could not be priced, unlike
                            // request failures, which use 0.
                            mBannerListener.onBannerAdFailed(TAMMediator.this, null, 14);
                        }
                    }
                } else if (mPartner.getType().equals("interstitial")) {
                    if (pricePointValue == null) {
                        Cache.removeAdObject(mPartner.getPartnerName(), mPartner.getType() + "/" + mPartner.getAdUnitId(), mPlacement);
                    }
                    if (mInterstitialListener != null) {
                        if (pricePointValue != null) {
                            mInterstitialListener.onInterstitialLoaded(TAMMediator.this, response);
                        } else {
                            mInterstitialListener.onInterstitialFailed(TAMMediator.this, null, 14);
                        }
                    }
                }
            }
        }.execute(response);
    }

    private void initFromActivity(Context activity) {
        // AdRegistration state is checked statically, so once it is initialized later mediators
        // skip init entirely, including TAMPricePointService.initialize and the app id choice.
        if (AdRegistration.isInitialized()) {
            return;
        }
        // aps requires an Activity (despite the api accepting a "Context"
        if (activity instanceof Activity) {
            // init takes a list; only this mediator's partner is offered, so its app id is the
            // only candidate besides the initial value.
            List<Partner> list = new ArrayList<>(1);
            list.add(mPartner);
            init(activity, list);

        } else {
            ChocolateLogger.w(LOG_TAG, "initializeWithActivityContext failed since context is not Activity.");
        }
    }

    private ViewGroup.LayoutParams createBannerLayoutParams() {
        // Maps the three known APS sizes to dimension resources; any other size falls back to the
        // 320x50 dimensions, e.g. 468x60 gets small banner params.
        if (mAdSize.getWidth() == 320 && mAdSize.getHeight() == 50) {
            return new ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.tam_small_banner_width), mContext.getResources().getDimensionPixelSize(R.dimen.tam_small_banner_height));
        } else if (mAdSize.getWidth() == 300 && mAdSize.getHeight() == 250) {
            return new ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.tam_mrec_banner_width), mContext.getResources().getDimensionPixelSize(R.dimen.tam_mrec_banner_height));
        } else if (mAdSize.getWidth() == 728 && mAdSize.getHeight() == 90) {
            return new ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.tam_leaderboard_width), mContext.getResources().getDimensionPixelSize(R.dimen.tam_leaderboard_height));
        } else {
            return new ViewGroup.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.tam_small_banner_width), mContext.getResources().getDimensionPixelSize(R.dimen.tam_small_banner_height));
        }
    }

    private void loadBannerAd() {
        ChocolateLogger.w(LOG_TAG, "loading banner. " + mPartner.getAdUnitId() + " placement: " + mPlacement + " adSize: "+ mAdSize.toString());

        // The bid request needs the SDK registered; without it the load fails with code 10 and
        // nothing is requested.
        if (AdRegistration.isInitialized()) {
            final DTBAdSize adSize = new DTBAdSize(mAdSize.getWidth(), mAdSize.getHeight(), mPartner.getAdUnitId());

            // A bid still held in Cache is re-priced instead of re-requested, so repeated loads
            // reuse one bid while Cache keeps it.
            DTBAdResponse adResponse = (DTBAdResponse) Cache.getAdObject(mPartner.getPartnerName(), mAdSize.toString() + "/" + mPartner.getAdUnitId(), mPlacement);
            if (adResponse != null) {
                handleBidResponse(adResponse, adSize, "cache");
            } else {
                // Retrieve additional ad information for the size defined
                DTBAdRequest loader = new DTBAdRequest();
                loader.setSizes(adSize);
                loader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        ChocolateLogger.e(LOG_TAG, "banner request onFailure: " + adError.getMessage() + " placement: " + mPlacement + " size: "+ mAdSize.toString());

                        if (mBannerListener != null) {
                            // Request failures use code 0.
                            mBannerListener.onBannerAdFailed(TAMMediator.this, null, 0);
                        }
                    }

                    @Override
                    public void onSuccess(DTBAdResponse adResponse) {
                        // Cached before pricing so renderNativeAdView can find it later;
                        // handleBidResponse removes it again if it cannot be priced.
                        Cache.putAdObject(mPartner.getPartnerName(), mAdSize.toString() + "/" + mPartner.getAdUnitId(), mPlacement, adResponse, CACHE_TTL_MS);
                        handleBidResponse(adResponse, adSize, "aps server");
                    }
                });
            }
        } else {
            ChocolateLogger.w(LOG_TAG, "loading banner failed. Requires Activity context.");
            if (mBannerListener != null) {
                mBannerListener.onBannerAdFailed(TAMMediator.this, null, 10);
            }
        }
    }

    private void loadInterstitialBid() {
        String adUnitId = mPartner.getAdUnitId();
        ChocolateLogger.w(LOG_TAG, "loading interstitial. " + adUnitId + " placement: " + mPlacement);

        if (AdRegistration.isInitialized()) {
            // The interstitial size is built from the ad unit id alone, with no dimensions.
            final DTBAdSize.DTBInterstitialAdSize interstitialAdSize = new DTBAdSize.DTBInterstitialAdSize(adUnitId);

            DTBAdResponse adResponse = (DTBAdResponse) Cache.getAdObject(mPartner.getPartnerName(), mPartner.getType() + "/" + adUnitId, mPlacement);
            if (adResponse != null) {
                // The price points are only logged here; handleBidResponse reads them again for
                // pricing.
                String pricePoints = adResponse.getPricePoints(interstitialAdSize);
                ChocolateLogger.w(LOG_TAG, "Found TAM interstitial in cache: " + adUnitId + " placement: " + mPlacement + " price points: " + pricePoints);
                handleBidResponse(adResponse, interstitialAdSize, "cache");
            } else {
                DTBAdRequest loader = new DTBAdRequest();
                loader.setSizes(interstitialAdSize);
                loader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        ChocolateLogger.w(LOG_TAG, "interstitial bid request onFailure: " + adError.getMessage());
                        if (mInterstitialListener != null) {
                            mInterstitialListener.onInterstitialFailed(TAMMediator.this, null, 0);
                        }
                    }

                    @Override
                    public void onSuccess(DTBAdResponse adResponse) {
                        // Stored under the type-based key that showInterstitialAd reads, then
                        // priced; handleBidResponse removes it if no price point is found.
                        Cache.putAdObject(mPartner.getPartnerName(), mPartner.getType() + "/" + adUnitId, mPlacement, adResponse, CACHE_TTL_MS);
                        handleBidResponse(adResponse, interstitialAdSize, "aps server");
                    }
                });
            }
        } else {
            ChocolateLogger.w(LOG_TAG, "loading interstitial failed. Requires Activity context.");
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialFailed(TAMMediator.this, null, 10);
            }
        }
    }


    /*
     * ====== ADVIEW LISTENER ======
     */

    private final DTBAdBannerListener bannerAdListener = new DTBAdBannerListener() {
        // Only clicks reach mBannerListener; the other banner events below are logged and nothing
        // else.
        @Override
        public void onAdClicked(View view) {
            ChocolateLogger.i(LOG_TAG, "banner onAdClicked. placement: "  + mPlacement + " adSize: "+ mAdSize.toString() + " adUnitId: " + mPartner.getAdUnitId());
            if (mBannerListener != null) {
                mBannerListener.onBannerAdClicked(TAMMediator.this, null);
            }
        }

        @Override
        public void onAdClosed(View view) {
            ChocolateLogger.i(LOG_TAG, "banner onAdClosed. placement: "  + mPlacement + " adSize: "+ mAdSize.toString() + " adUnitId: " + mPartner.getAdUnitId());
        }

        @Override
        public void onAdFailed(View view) {
            ChocolateLogger.i(LOG_TAG, "banner onAdFailed. placement: "  + mPlacement + " adSize: "+ mAdSize.toString() + " adUnitId: " + mPartner.getAdUnitId());
        }

        @Override
        public void onAdLeftApplication(View view) {
            ChocolateLogger.i(LOG_TAG, "banner onAdLeftApplication. placement: "  + mPlacement + " adSize: "+ mAdSize.toString() + " adUnitId: " + mPartner.getAdUnitId());
        }

        @Override
        public void onAdLoaded(View view) {
            ChocolateLogger.i(LOG_TAG, "banner onAdLoaded. placement: "  + mPlacement + " adSize: "+ mAdSize.toString() + " adUnitId: " + mPartner.getAdUnitId());
        }

        @Override
        public void onAdOpen(View view) {
            ChocolateLogger.i(LOG_TAG, "banner onAdOpen. placement: "  + mPlacement + " adSize: "+ mAdSize.toString() + " adUnitId: " + mPartner.getAdUnitId());
        }

        @Override
        public void onImpressionFired(View view) {
            ChocolateLogger.i(LOG_TAG, "banner onImpressionFired. placement: "  + mPlacement + " adSize: "+ mAdSize.toString() + " adUnitId: " + mPartner.getAdUnitId());
        }
    };

    /**
     * Translates SDK interstitial events for mInterstitialListener: close becomes dismissed, open
     * becomes shown, failure becomes code 0, and a completed fetch triggers show().
     */
    private final DTBAdInterstitialListener interstitialAdListener = new DTBAdInterstitialListener() {
        @Override
        public void onAdClicked(View view) {
            ChocolateLogger.i(LOG_TAG, "interstitial. onAdClicked. placement: "  + mPlacement);
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialClicked(TAMMediator.this, null);
            }
        }

        @Override
        public void onAdClosed(View view) {
            ChocolateLogger.i(LOG_TAG, "interstitial. onAdClosed. placement: "  + mPlacement);
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialDismissed(TAMMediator.this, null);
            }

        }

        // A fetch failure after showInterstitialAd is reported to the interstitial listener as a
        // failure.
        @Override
        public void onAdFailed(View view) {
            ChocolateLogger.i(LOG_TAG, "interstitial. onAdFailed. placement: "  + mPlacement);
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialFailed(TAMMediator.this, null, 0);
            }
        }

        @Override
        public void onAdLeftApplication(View view) {
            ChocolateLogger.i(LOG_TAG, "interstitial. onAdLeftApplication. placement: "  + mPlacement);
        }

        @Override
        public void onAdLoaded(View view) {
            ChocolateLogger.i(LOG_TAG, "interstitial. onAdLoaded. showing. placement: "  + mPlacement + " interstitial: " + String.valueOf(interstitialAd));
            if (interstitialAd != null) {
                // This call is what actually displays the ad fetched in showInterstitialAd.
                interstitialAd.show();
            } else {
                ChocolateLogger.e(LOG_TAG, "interstitial. onAdLoaded. cannot show. interstitial is null!");
            }
        }

        @Override
        public void onAdOpen(View view) {
            ChocolateLogger.i(LOG_TAG, "interstitial. onAdOpen. placement: "  + mPlacement);
            // onInterstitialShown fires on open rather than on impression; onImpressionFired below
            // is only logged.
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialShown(TAMMediator.this, null);
            }
        }

        @Override
        public void onImpressionFired(View view) {
            ChocolateLogger.i(LOG_TAG, "onImpressionFired. placement: "  + mPlacement);
        }
    };
}
