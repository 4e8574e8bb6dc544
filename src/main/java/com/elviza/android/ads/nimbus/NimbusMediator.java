/*
 * Adapts the Nimbus ad SDK to the Mediator contract, with Meta Audience Network (FAN) demand, for
 * interstitial, rewarded, pre-roll video and banner ads. Setup runs once per process, configuring
 * the app description and credentials. Each load method first checks Cache and otherwise makes a
 * Nimbus request, storing the response for LIFETIME and reporting yield and success to the
 * matching listener. The show and render methods later take that cached response, remove it so it
 * is used once, and render it. The adController field holds the controller from pre-roll or FAN
 * fullscreen playback and is what pause, resume and clear act on.
 */
package com.elviza.android.ads.nimbus;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.adsbynimbus.Nimbus;
import com.adsbynimbus.NimbusAd;
import com.adsbynimbus.NimbusAdManager;
import com.adsbynimbus.NimbusError;
import com.adsbynimbus.openrtb.request.App;
import com.adsbynimbus.openrtb.request.Format;
import com.adsbynimbus.render.AdController;
import com.adsbynimbus.render.AdEvent;
import com.adsbynimbus.render.FANAdRenderer;
import com.adsbynimbus.render.StaticAdRenderer;
import com.adsbynimbus.render.VideoAdRenderer;
import com.adsbynimbus.request.FANDemandProvider;
import com.adsbynimbus.request.NimbusRequest;
import com.adsbynimbus.request.NimbusResponse;
import com.adsbynimbus.ui.NimbusAdViewFragment;
import com.elviza.android.ads.AdRequest;
import com.elviza.android.ads.AdSize;
import com.elviza.android.ads.Cache;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.ElviZaAds;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NimbusMediator extends Mediator {
    private static final String TAG4 = "NimbusMediator";
    /**
     * Cache lifetime for responses: 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    public static final long LIFETIME = 60 * 60 * 1000;
    /**
     * Static, so the guard in init holds across all instances: after the first call, later init
     * calls return at once, whatever partner list they pass.
     */
    private static boolean initialized;
    private final NimbusAdManager adManager = new NimbusAdManager();
    /**
     * Set only by showPreRollAd and by the FAN branch of showFullscreenAd; the banner view from
     * renderNativeAdView never stores its controller here.
     */
    AdController adController;

    public NimbusMediator(Partner partner, Context context) {
        super(partner, context);
    }

    @Override
    protected void init(Context context, List<Partner> partners) {
        ChocolateLogger.i(TAG4, "init");
        if (initialized) {
            return;
        }
        initialized = true;
        // The App description is handed to NimbusAdManager before Nimbus.initialize runs below.
        AdRequest adRequest = new AdRequest(context);
        App app = new App();
        app.name = adRequest.getAppName();
        app.bundle = adRequest.getAppBundle();
        app.domain = adRequest.getAppDomain();
        app.storeurl = adRequest.getAppStoreUrl();
        // Domain and bundle fall back to the package name when AdRequest gives null; name and
        // storeurl are passed on even when null.
        app.domain = app.domain == null ? context.getPackageName() : app.domain;
        app.bundle = app.bundle == null ? context.getPackageName() : app.bundle;
        ChocolateLogger.w(TAG4, "init. name: " + app.name + " bundle: " + app.bundle + " domain: " + app.domain + " storeUrl: " + app.storeurl);
        NimbusAdManager.setApp(app);
        // Fallback credentials, used when no partner supplies a complete set
        String appKey = "dev-publisher";
        String apiKey = "YOUR_NIMBUS_API_KEY";
        String fbAppId = "";
        // The first partner whose appKey, apiKey and appId are all non-empty supplies every
        // credential; a partner missing any of the three leaves all three fallbacks untouched.
        for (Partner partner : partners) {
            // Partners with bracket markers at these key ends are skipped with a warning and never
            // considered for credentials.
            if (partner.getAppKey().startsWith("[")
                    || partner.getAppKey().endsWith("[")
                    || partner.getApiKey().startsWith("[")
                    || partner.getApiKey().endsWith("]")) {
                ChocolateLogger.w(TAG4, "invalid values. appKey: " + partner.getAppKey() + "  apiKey: " + partner.getApiKey());
                continue;
            }
            if (!TextUtils.isEmpty(partner.getAppKey())) {
                if (!TextUtils.isEmpty(partner.getApiKey())) {
                    if (!TextUtils.isEmpty(partner.getAppId())) {
                        appKey = partner.getAppKey();
                        apiKey = partner.getApiKey();
                        fbAppId = partner.getAppId();
                        break;
                    }
                }
            }
        }
        // Both branches initialize with the same keys; test mode only adds SDK log forwarding and
        // Nimbus test mode, both applied after initialize.
        if (ElviZaAds.isTestModeEnabled()) {
            Nimbus.initialize(context, appKey, apiKey);
            Nimbus.addLogger(new Nimbus.Logger() {
                @Override
                public void log(int level, @NonNull String message) {
                    ChocolateLogger.i("NimbusLogger", message);
                }
            });
            Nimbus.setTestMode(true);
        } else {
            Nimbus.initialize(context, appKey, apiKey);
        }
        FANDemandProvider.initialize(context.getApplicationContext(), fbAppId);
        // The api key is logged as "***" when set, so it never reaches the log in clear.
        ChocolateLogger.i(TAG4, "init.  appKey: " + appKey + " apiKey: " + (TextUtils.isEmpty(apiKey) ? "" : "***") + " appId: " + fbAppId);
    }

    @Override
    protected boolean isAdReadyToShow() {
        // For interstitial and rewarded types, readiness means a response sits in Cache under the
        // type key, which showFullscreenAd removes; other types defer to the base class.
        if (mPartner != null) {
            if (mPartner.getType().equals("interstitial") || mPartner.getType().equals("rewardvideo")) {
                return getAuctionId();
            }
        }
        return super.isAdReadyToShow();
    }

    /**
     * Returns whether a response is cached for this partner and type with an empty placement, the
     * key shared by the interstitial and rewarded paths.
     */
    private boolean getAuctionId() {
        NimbusResponse nimbusResponse = (NimbusResponse) Cache.getAdObject(mPartner.getPartnerName(), mPartner.getType(), "");
        return nimbusResponse != null;
    }

    @Override
    protected boolean isBannerSupported() {
        // Only 300x250 and 320x50 pass, even though toAdFormat also maps 728x90.
        if (mAdSize.getWidth() == 300 && mAdSize.getHeight() == 250) {
            return true;
        }
        return mAdSize.getWidth() == 320 && mAdSize.getHeight() == 50;
    }

    @Override
    protected void loadInterstitialAd() {
        // A cached response is reported as loaded without any network request, and its yield is
        // reported again from the stored bid.
        com.adsbynimbus.openrtb.response.NimbusResponse nimbusResponse = (NimbusResponse) Cache.getAdObject(mPartner.getPartnerName(), mPartner.getType(), "");
        if (nimbusResponse != null) {
            ChocolateLogger.i(TAG4, "loadNimbusInterstitialAd found in cache.");
            // Yield is the bid converted from cents: a bid_in_cents of 250 gives 2.5.
            mPartner.setYield(nimbusResponse.bid_in_cents / 100.0f, nimbusResponse.network);
            mInterstitialListener.onInterstitialLoaded(NimbusMediator.this, nimbusResponse);
            return;
        }
        // With no placement set, the partner type, for example "interstitial", is used as the
        // placement name in the request.
        final String placement = TextUtils.isEmpty(mPlacement) ? mPartner.getType() : mPlacement;
        adManager.makeRequest(mContext, NimbusRequest.forInterstitialAd(placement), new NimbusAdManager.Listener() {
            @Override
            public void onAdResponse(NimbusResponse response) {
                ChocolateLogger.i(TAG4, "interstitial onAdResponse" + " network: " + response.network + " yield: " + response.bid_in_cents / 100.0f);
                mPartner.setYield(response.bid_in_cents / 100.0f, response.network);
                // Caching under the same key that isAdReadyToShow and showInterstitialAd read is
                // what lets the later show find this response.
                Cache.putAdObject(mPartner.getPartnerName(), mPartner.getType(), "", response, LIFETIME);
                mInterstitialListener.onInterstitialLoaded(NimbusMediator.this, response);
            }

            @Override
            public void onAdRendered(AdController controller) {
                ChocolateLogger.i(TAG4, "loadNimbusInterstitialAd onAdRendered");
            }
            @Override
            public void onError(NimbusError error) {
                ChocolateLogger.i(TAG4, "loadNimbusInterstitialAd onError: " + error);
                // The failure code passed on is the ordinal of the Nimbus error type.
                mInterstitialListener.onInterstitialFailed(NimbusMediator.this, null, error.errorType.ordinal());
            }
        });
    }

    @Override
    protected void loadPreRollAd() {
        // Pre-roll, banner and native keys join the partner type, a hyphen and the string form of
        // mAdSize; the cache also keys on the raw mPlacement, not on the placement fallback below.
        final String adKey = mPartner.getType() + "-" + mAdSize;
        final String placement = TextUtils.isEmpty(mPlacement) ? adKey : mPlacement;
        ChocolateLogger.i(TAG4, "loadPreRollAd " + placement);
        NimbusResponse nimbusResponse = (NimbusResponse) Cache.getAdObject(mPartner.getPartnerName(), adKey, mPlacement);
        if (nimbusResponse != null) {
            ChocolateLogger.i(TAG4, "loadPreRollAd found cached nimbusResponse. " + placement);
            mPartner.setYield(nimbusResponse.bid_in_cents / 100.0f, nimbusResponse.network);
            mPrerollVideoListener.onPrerollAdLoaded(this, nimbusResponse);
            return;
        }
        // Pre-roll ads are requested as rewarded video with the placement name.
        adManager.makeRequest(mContext, NimbusRequest.forRewardedVideo(placement), new NimbusAdManager.Listener() {
            @Override
            public void onAdResponse(NimbusResponse response) {
                ChocolateLogger.i(TAG4, adKey + " preroll onAdResponse" + " network: " + response.network + " yield: " + response.bid_in_cents / 100.0f);
                mPartner.setYield(response.bid_in_cents / 100.0f, response.network);
                // Stored under the same key that showPreRollAd reads, so that method can render
                // this response later.
                Cache.putAdObject(mPartner.getPartnerName(), adKey, mPlacement, response, LIFETIME);
                mPrerollVideoListener.onPrerollAdLoaded(NimbusMediator.this, response);
            }

            @Override
            public void onAdRendered(AdController controller) {
                ChocolateLogger.i(TAG4, adKey + " loadPreRollAd onAdRendered");
            }

            @Override
            public void onError(NimbusError error) {
                ChocolateLogger.i(TAG4, adKey + " loadPreRollAd onError: " + error);
                mPrerollVideoListener.onPrerollAdFailed(NimbusMediator.this, null, error.errorType.ordinal());
            }
        });
    }

    @Override
    protected void loadRewardedAd() {
        com.adsbynimbus.openrtb.response.NimbusResponse nimbusResponse = (NimbusResponse) Cache.getAdObject(mPartner.getPartnerName(), mPartner.getType(), "");
        if (nimbusResponse != null) {
            ChocolateLogger.i(TAG4, "loadRewardedAd found in cache.");
            mPartner.setYield(nimbusResponse.bid_in_cents / 100.0f, nimbusResponse.network);
            mMediationRewardVideoListener.onRewardedVideoLoaded(this, nimbusResponse);
            return;
        }
        final String placement = TextUtils.isEmpty(mPlacement) ? mPartner.getType() : mPlacement;
        adManager.makeRequest(mContext, NimbusRequest.forRewardedVideo(placement), new NimbusAdManager.Listener() {
            @Override
            public void onAdResponse(NimbusResponse response) {
                ChocolateLogger.i(TAG4, "rewarded onAdResponse" + " network: " + response.network + " yield: " + response.bid_in_cents / 100.0f);
                mPartner.setYield(response.bid_in_cents / 100.0f, response.network);
                Cache.putAdObject(mPartner.getPartnerName(), mPartner.getType(), "", response, LIFETIME);
                mMediationRewardVideoListener.onRewardedVideoLoaded(NimbusMediator.this, response);
            }

            @Override
            public void onAdRendered(AdController controller) {
                ChocolateLogger.i(TAG4, "loadRewardedAd onAdRendered");
            }

            @Override
            public void onError(NimbusError error) {
                ChocolateLogger.i(TAG4, "loadRewardedAd onError: " + error);
                mMediationRewardVideoListener.onRewardedVideoFailed(NimbusMediator.this, null, error.errorType.ordinal());
            }
        });
    }

    /**
     * Stops the controller from the last pre-roll or FAN fullscreen ad, if any; the ad key is
     * built only for the log.
     */
    @Override
    protected void pause() {
        final String adKey = mPartner.getType() + "-" + mAdSize;
        ChocolateLogger.i(TAG4, "pause " + adKey);
        if (adController != null) {
            adController.stop();
        }
    }

    @Override
    protected View renderNativeAdView() {
        // Reads the response cached by showBannerAd or loadPreRollAd under the same key shape;
        // returns null when it has expired or was already used.
        final String adKey = mPartner.getType() + "-" + mAdSize;
        ChocolateLogger.i(TAG4, "renderNativeAdView. " + adKey);
        NimbusResponse nimbusResponse = (NimbusResponse) Cache.getAdObject(mPartner.getPartnerName(), adKey, mPlacement);
        if (nimbusResponse == null) {
            ChocolateLogger.w(TAG4, "renderNativeAdView. failed. nimbusResponse removed from cache.");
            return null;
        }
        NimbusAdManager.Listener adAdapterListener = new NimbusAdManager.Listener() {
            @Override
            public void onAdResponse(NimbusResponse response) {
                ChocolateLogger.i(TAG4, adKey + " renderNativeAdView onAdResponse");
            }

            @Override
            public void onAdRendered(AdController controller) {
                ChocolateLogger.i(TAG4, adKey + " renderNativeAdView onAdRendered");
            }

            @Override
            public void onError(NimbusError error) {
                ChocolateLogger.i(TAG4, adKey + " renderNativeAdView onError: " + error);
                // Render errors reach the banner listener with the error type ordinal, but the
                // FrameLayout is still returned to the caller.
                mBannerListener.onBannerAdFailed(NimbusMediator.this, null, error.errorType.ordinal());
            }
        };
        FrameLayout frameLayout = new FrameLayout(mContext);
        // Rendering is started before the cache entry is removed, so the response is consumed
        // whether or not rendering succeeds.
        renderAd(nimbusResponse, frameLayout, adAdapterListener);
        Cache.removeAdObject(mPartner.getPartnerName(), adKey, mPlacement);
        return frameLayout;
    }

    @Override
    protected void resume() {
        final String adKey = mPartner.getType() + "-" + mAdSize;
        ChocolateLogger.i(TAG4, "resume " + adKey);
        if (adController != null) {
            // Restarts a controller stopped by pause; does nothing when no controller was stored.
            adController.start();
        }
    }

    @Override
    protected void showBannerAd() {
        final String adKey = mPartner.getType() + "-" + mAdSize;
        final String placement = TextUtils.isEmpty(mPlacement) ? adKey : mPlacement;
        ChocolateLogger.i(TAG4, "showBannerAd " + placement);
        // A cached banner response is reported as loaded without a new request; the view itself is
        // built later from the cache by renderNativeAdView.
        final com.adsbynimbus.openrtb.response.NimbusResponse nimbusResponse = (NimbusResponse) Cache.getAdObject(mPartner.getPartnerName(), adKey, mPlacement);
        if (nimbusResponse != null) {
            ChocolateLogger.i(TAG4, "showBannerAd found cached nimbusResponse. " + placement);
            mPartner.setYield(nimbusResponse.bid_in_cents / 100.0f, nimbusResponse.network);
            mBannerListener.onBannerAdLoaded(NimbusMediator.this, nimbusResponse);
            return;
        }
        // The ad size is mapped to an OpenRTB format by toAdFormat; sizes other than the three
        // known ones are requested as 320x50.
        adManager.makeRequest(mContext, NimbusRequest.forBannerAd(placement, toAdFormat(mAdSize), 0), new NimbusAdManager.Listener() {
            @Override
            public void onAdResponse(NimbusResponse response) {
                ChocolateLogger.i(TAG4, adKey + " makeRequest onAdResponse " + mAdSize + " network: " + response.network + " yield: " + response.bid_in_cents / 100.0f);
                mPartner.setYield(response.bid_in_cents / 100.0f, response.network);
                // Cached so renderNativeAdView can build the view from this response.
                Cache.putAdObject(mPartner.getPartnerName(), adKey, mPlacement, response, LIFETIME);
                mBannerListener.onBannerAdLoaded(NimbusMediator.this, response);
            }

            @Override
            public void onAdRendered(AdController controller) {
                ChocolateLogger.i(TAG4, adKey + " makeRequest onAdRendered");
            }

            @Override
            public void onError(NimbusError error) {
                ChocolateLogger.i(TAG4, adKey + " makeRequest onError: " + error);
                mBannerListener.onBannerAdFailed(NimbusMediator.this, null, error.errorType.ordinal());
            }
        });
    }

    @Override
    protected void showInterstitialAd() {
        // The fragment path in showFullscreenAd needs a FragmentActivity; any other context fails
        // with code 10 before the cache is touched.
        if (mContext instanceof FragmentActivity) {
            NimbusResponse nimbusResponse = (NimbusResponse) Cache.getAdObject(mPartner.getPartnerName(), mPartner.getType(), "");
            if (nimbusResponse == null) {
                ChocolateLogger.e(TAG4, " showInterstitialAd. nimbusResponse not in cache.");
                // Code 3 reports that nothing was cached; this happens when no load succeeded, the
                // entry expired, or the response was already shown.
                mInterstitialListener.onInterstitialFailed(this, null, 3);
            } else {
                showFullscreenAd(nimbusResponse, false);
            }
        } else {
            ChocolateLogger.e(TAG4, "loadInterstitialAd failed. Requires AppCompatActivity or FragmentActivity");
            mInterstitialListener.onInterstitialFailed(this, null, 10);
        }
    }

    @Override
    protected void showPreRollAd(final ViewGroup container) {
        final String adKey = mPartner.getType() + "-" + mAdSize;
        ChocolateLogger.i(TAG4, "showPreRollAd. " + adKey);
        final NimbusResponse response = (NimbusResponse) Cache.getAdObject(mPartner.getPartnerName(), adKey, mPlacement);
        if (response == null) {
            ChocolateLogger.e(TAG4, "showPreRollAd. nimbusResponse not in cache. " + adKey);
            mPrerollVideoListener.onPrerollAdFailed(this, null, 3);
            return;
        }
        // Old views are cleared so the video renderer gets an empty container.
        container.removeAllViews();
        new VideoAdRenderer().render(response, container, new NimbusAdManager.Listener() {
            @Override
            public void onAdResponse(NimbusResponse response) {
                ChocolateLogger.i(TAG4, adKey + " onAdResponse");
            }

            @Override
            public void onAdRendered(AdController controller) {
                ChocolateLogger.i(TAG4, adKey + " onAdRendered");
                // Keeping the controller lets pause, resume and clear act on this video.
                adController = controller;
                controller.start();
                controller.listeners().add(new AdController.Listener() {
                    @Override
                    public void onAdEvent(AdEvent event) {
                        ChocolateLogger.i(TAG4, adKey + " onAdEvent: " + event);
                        // Both completion and destruction report completion, so closing a video
                        // early still counts as completed for the listener.
                        if (event == AdEvent.COMPLETED || event == AdEvent.DESTROYED) {
                            mPrerollVideoListener.onPrerollAdCompleted(NimbusMediator.this, container);
                        } else if (event == AdEvent.CLICKED) {
                            mPrerollVideoListener.onPrerollAdClicked(NimbusMediator.this, container);
                        } else if (event == AdEvent.IMPRESSION) {
                            mPrerollVideoListener.onPrerollAdShown(NimbusMediator.this, container);
                        }
                    }

                    @Override
                    public void onError(NimbusError error) {
                        ChocolateLogger.i(TAG4, adKey + " onError: " + error);
                        // Playback errors use the fixed code 6, while render errors below use the
                        // error type ordinal.
                        mPrerollVideoListener.onPrerollAdFailed(NimbusMediator.this, null, 6);
                    }
                });
            }

            @Override
            public void onError(NimbusError error) {
                ChocolateLogger.i(TAG4, adKey + " onError: " + error);
                mPrerollVideoListener.onPrerollAdFailed(NimbusMediator.this, null, error.errorType.ordinal());
            }
        });
        // The response is removed from the cache straight after render is called, so a second
        // showPreRollAd call with the same key finds nothing and reports a failure.
        Cache.removeAdObject(mPartner.getPartnerName(), adKey, mPlacement);
    }

    @Override
    protected void showPushdownAd() {
    }

    @Override
    protected void clear() {
        // Clearing destroys the stored controller.
        loadAd2();
    }

    @Override
    protected void showRewardedAd() {
        if (mContext instanceof FragmentActivity) {
            NimbusResponse nimbusResponse = (NimbusResponse) Cache.getAdObject(mPartner.getPartnerName(), mPartner.getType(), "");
            if (nimbusResponse == null) {
                ChocolateLogger.e(TAG4, " showRewardedAd. nimbusResponse not in cache.");
                mMediationRewardVideoListener.onRewardedVideoFailed(this, null, 3);
            } else {
                // true selects the rewarded event mapping and the close-button delay in
                // showFullscreenAd.
                showFullscreenAd(nimbusResponse, true);
            }
        } else {
            ChocolateLogger.e(TAG4, "loadRewardedAd failed. Requires AppCompatActivity or FragmentActivity");
            mMediationRewardVideoListener.onRewardedVideoFailed(this, null, 10);
        }
    }

    /**
     * Network names are compared ignoring case: "Facebook" and "facebook" both go to the FAN
     * renderer, all other networks to the static renderer.
     */
    private void renderAd(NimbusAd ad, ViewGroup viewGroup, NimbusAdManager.Listener listener) {
        if (ad.network().equalsIgnoreCase("facebook")) {
            new FANAdRenderer().render(ad, viewGroup, listener);
        } else {
            new StaticAdRenderer().render(ad, viewGroup, listener);
        }
    }

    /**
     * Builds the listener that turns fullscreen controller events into interstitial or rewarded
     * callbacks; unlisted events are only logged.
     */
    private AdController.Listener setLoaded(final boolean isRewarded) {
        AdController.Listener fullscreenListener = new AdController.Listener() {
            @Override
            public void onAdEvent(AdEvent adEvent) {
                ChocolateLogger.i(TAG4, "fullscreenListener onAdEvent: " + adEvent);
                // Rewarded ads report completion but not clicks; interstitials report clicks but
                // not completion.
                if (isRewarded) {
                    if (adEvent == AdEvent.IMPRESSION) {
                        mMediationRewardVideoListener.onRewardedVideoShown(NimbusMediator.this, null);
                    } else if (adEvent == AdEvent.DESTROYED) {
                        mMediationRewardVideoListener.onRewardedVideoDismissed(NimbusMediator.this, null);
                        // Destruction both reports dismissal and destroys the stored controller.
                        loadAd2();
                    } else if (adEvent == AdEvent.COMPLETED) {
                        mMediationRewardVideoListener.onRewardedVideoCompleted(NimbusMediator.this, null);
                    }
                } else {
                    if (adEvent == AdEvent.IMPRESSION) {
                        mInterstitialListener.onInterstitialShown(NimbusMediator.this, null);
                    } else if (adEvent == AdEvent.DESTROYED) {
                        mInterstitialListener.onInterstitialDismissed(NimbusMediator.this, null);
                        loadAd2();
                    } else if (adEvent == AdEvent.CLICKED) {
                        mInterstitialListener.onInterstitialClicked(NimbusMediator.this, null);
                    }
                }
            }

            @Override
            public void onError(NimbusError error) {
                ChocolateLogger.i(TAG4, "fullscreenListener onError: " + error);
                // Fullscreen errors are reported as dismissal rather than failure, so the listener
                // sees the ad end.
                if (isRewarded) {
                    mMediationRewardVideoListener.onRewardedVideoDismissed(NimbusMediator.this, null);
                } else {
                    mInterstitialListener.onInterstitialDismissed(NimbusMediator.this, null);
                }
            }
        };
        return fullscreenListener;
    }

    /**
     * Destroys the stored controller; any Throwable from destroy is logged and swallowed so clear
     * and dismissal callbacks never throw.
     */
    private void loadAd2() {
        if (adController != null) {
            try {
                adController.destroy();
            } catch (Throwable e) {
                ChocolateLogger.e(TAG4, "closeFullscreenFacebookAd failed", e);
            }
        }
    }

    private void showFullscreenAd(NimbusResponse nimbusResponse, final boolean isRewarded) {
        // The response is removed before rendering, so each cached response is shown at most once
        // and isAdReadyToShow turns false immediately.
        Cache.removeAdObject(mPartner.getPartnerName(), mPartner.getType(), "");
        ChocolateLogger.i(TAG4, " showFullscreenAd."
                + "  isRewarded: " + isRewarded
                + " content_type: " + nimbusResponse.content_type
                + " bid_in_cents: " + nimbusResponse.bid_in_cents
                + " network: " + nimbusResponse.network
                + " isMainThread: " + isMainThread());
        // FAN responses render as a controller on the activity itself; the listener is added
        // before start so start-up events reach it.
        if (nimbusResponse.network().equalsIgnoreCase("facebook")) {
            adController = new FANAdRenderer().render(nimbusResponse, (Activity) mContext);
            adController.listeners().add(setLoaded(isRewarded));
            adController.start();
        } else {
            // Other networks show in a fragment added under the partner type as its tag, with the
            // listeners attached before it is shown.
            NimbusAdViewFragment nimbusAd = NimbusAdViewFragment.forNimbusAd(nimbusResponse);
            Set<AdController.Listener> listeners = new HashSet<>();
            listeners.add(setLoaded(isRewarded));
            nimbusAd.addListeners(listeners);
            nimbusAd.show(((FragmentActivity) mContext).getSupportFragmentManager(), mPartner.getType());
            // The fragment closes itself when the ad completes.
            nimbusAd.setDismissOnComplete(true);
            if (isRewarded) {
                // Rewarded ads hold the close button back for 60 * 1000 = 60,000 ms.
                nimbusAd.setCloseButtonDelay(60 * 1000);
            }
            // Not cancelable, so the back button does not dismiss the ad.
            nimbusAd.setCancelable(false);
        }
    }

    private boolean isMainThread() {
        // True when called on the main thread; used only in the showFullscreenAd log.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Maps 320x50, 300x250 and 728x90 to their formats; any other size, for example 468x60, falls
     * back to BANNER_320_50.
     */
    private Format toAdFormat(AdSize size) {
        if (size.getWidth() == 320 && size.getHeight() == 50) {
            return Format.BANNER_320_50;
        }
        if (size.getWidth() == 300 && size.getHeight() == 250) {
            return Format.LETTERBOX;
        }
        if (size.getWidth() == 728 && size.getHeight() == 90) {
            return Format.LEADERBOARD;
        }
        return Format.BANNER_320_50;
    }

    @Override
    protected int minSDKIntVersion() {
        return 19;
    }
}
