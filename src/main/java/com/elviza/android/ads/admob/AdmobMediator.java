/*
 * Adapts the Google Mobile Ads library to the Mediator base class, so it can load and show banner,
 * interstitial, rewarded and native ads for the current Partner. Each load entry point first calls
 * selectNextPartner, which re-sorts the related partners and takes the first one. When a load
 * fails, the listener records a no-fill, moves on to the next related partner and calls the same
 * load method again, until the list is empty and the failure is passed to the caller's listener.
 * Loaded interstitial and rewarded ads are kept in a static map shared by every instance, so a
 * later load can reuse an ad that is still ready. Banners and native ads go through the Cache
 * class instead. The show methods act only after a successful load.
 */
package com.elviza.android.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.elviza.android.ads.Cache;
import com.elviza.android.ads.Chocolate;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.ElviZaAds;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AdmobMediator extends Mediator {

	private final static String TAG2 = "AdmobMediator";

	/**
	 * Set the first time a reward reaches the listener and never cleared in this class, so each
	 * instance reports at most one completion.
	 */
	private boolean rewardGranted;
	/**
	 * Set on the first interstitial click so that repeated clicks are reported only once per
	 * instance.
	 */
	private boolean interstitialClicked;
	/**
	 * Set on the first banner click so that repeated clicks are reported only once per instance.
	 */
	private boolean bannerClicked;
	/**
	 * Screen orientation captured at the start of each full-screen load; fullscreenAdKey reads it,
	 * so showing uses the orientation from load time.
	 */
	private int orientation;

	/**
	 * Created in renderNativeAdView and destroyed in destroyNative.
	 */
	private TemplateViewHelper templateHelper;
	private RewardedAd rewardedAd;

	private AdView bannerView;
	private InterstitialAd interstitialAd;

	/**
	 * Copied into every ad request by buildAdRequest.
	 */
	private boolean childDirected;

	/**
	 * Static, so ads loaded by one instance can be picked up by another instance with the same
	 * key. Hashtable synchronizes each get and put.
	 */
	private static Map<String, Object> adCache = new Hashtable<>();

	public AdmobMediator(Partner partner, Context context) {
		super(partner, context);
		ChocolateLogger.d(TAG2, "[new instantiation] GoogleMediator(parter, context)");
		if(mLvdoAdRequest != null && mLvdoAdRequest.isCOPPAEnabled())
			childDirected = true;
	}

	@Override
	protected boolean isGDPRReady() {
		// GDPR handling is done here in init, so the base class is told it is always ready.
		return true;
	}

	@Override
	protected void init(Context context, List<Partner> partners) {
		try {
			// Only for users located in the EEA or at an unknown location who have no recorded
			// choice: the status is set to non-personalized. Any error is logged, and init still
			// goes on to initialize the library.
			if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
				if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.UNKNOWN) {
					ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
				}
			}
		} catch (Throwable throwable) {
			ChocolateLogger.e(TAG2, "init. failed to set GDPR consent status", throwable);

		}

		MobileAds.initialize(context);
	}
	@Override
	protected void destroyNative() {
		try {
			// using google ad library. clean up view in helper class
			if(null != templateHelper) {
				templateHelper.destroy();
				ChocolateLogger.i(TAG2, "destroyNative-2. "+mPartner.getPartnerName()+" placement: "+mPlacement+" template: " + template);
			}
		} catch (Exception e) {
			ChocolateLogger.e(TAG2, "destroyNative: ", e);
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
	protected void clear() {

	}


	@Override
	protected void showRewardedAd() {
		// When no rewarded ad is loaded, the method returns silently and no listener callback
		// fires.
		if(rewardedAd!=null && rewardedAd.isLoaded()){
			ChocolateLogger.i(TAG2, " showRewardedAd()");
			RewardedAdCallback adCallback = new RewardedAdCallback() {
				@Override
				public void onRewardedAdOpened() {
					// Ad opened.
					ChocolateLogger.i(TAG2, "onRewardedVideoAdOpened()");
					if(mMediationRewardVideoListener!=null){
						mMediationRewardVideoListener.onRewardedVideoShown(AdmobMediator.this, rewardedAd);
					}
					// Stores the ad again under the key that showRewardedAd clears right after
					// calling show.
					adCache.put(fullscreenAdKey(), rewardedAd);
				}

				@Override
				public void onRewardedAdClosed() {
					// Ad closed.
					ChocolateLogger.i(TAG2, "onRewardedVideoAdClosed()");
					if(mMediationRewardVideoListener!=null){
						mMediationRewardVideoListener.onRewardedVideoDismissed(AdmobMediator.this, rewardedAd);
					}
				}

				@Override
				public void onUserEarnedReward(RewardItem reward) {
					ChocolateLogger.i(TAG2, "onRewarded() isRewarded: "+rewardGranted+" rewardItem: "+reward+" mMediationRewardVideoListener: "+mMediationRewardVideoListener);
					if(mMediationRewardVideoListener!=null){
						// The guard keeps onRewardedVideoCompleted to one call, even if the
						// library reports several rewards. The reward item itself is not
						// forwarded.
						if(!rewardGranted){
							rewardGranted = true;
							mMediationRewardVideoListener.onRewardedVideoCompleted(AdmobMediator.this, null);
						}
					}
				}

				@Override
				public void onRewardedAdFailedToShow(int errorCode) {
					if(mMediationRewardVideoListener!=null){
						// Reports the fixed code 6 instead of the library's errorCode.
						mMediationRewardVideoListener.onRewardedVideoShownError(AdmobMediator.this, null, 6);
					}
				}
			};

			// Showing needs an Activity. Any other context type is reported as error code 10
			// without attempting to show.
			if(mContext instanceof Activity) {
				rewardedAd.show((Activity) mContext, adCallback);
				// Removes the entry so that a later load on the same key does not reuse the ad
				// that is being shown.
				adCache.remove(fullscreenAdKey());
			}else{
				if(mMediationRewardVideoListener!=null){
					mMediationRewardVideoListener.onRewardedVideoShownError(AdmobMediator.this, null, 10);
				}
			}
		}
	}

	@Override
	protected void loadRewardedAd() {
		selectNextPartner();
		try {
			// Sets the user id on the library's global rewarded video instance. Any error is
			// logged and the load continues.
			if (!TextUtils.isEmpty(Chocolate.getUserId(mContext))) {
				MobileAds.getRewardedVideoAdInstance(mContext).setUserId(Chocolate.getUserId(mContext));
			}
		}
		catch (Throwable throwable) {
			ChocolateLogger.e(TAG2, "", throwable);
		}
		loadRewardedInstances2();
	}

	@Override
	protected boolean isBannerSupported() {
		// Only the three exact pixel sizes that loadBannerInstances can map to a library size are
		// accepted. A null size is not supported.
		if(mAdSize == null)
			return false;

		if(mAdSize.getWidth() == 300 && mAdSize.getHeight() == 250)
			return true;
		if(mAdSize.getWidth() == 320 && mAdSize.getHeight() == 50)
			return true;
		if (mAdSize.getWidth() == 728 && mAdSize.getHeight() == 90)
			return true;
		return false;
	}

	@Override
	protected void showBannerAd() {
		// "Showing" a banner means loading it; the view reaches the caller through
		// onBannerAdLoaded.
		selectNextPartner();
		loadBannerInstances();
	}

	@Override
	protected void loadInterstitialAd() {
		selectNextPartner();
		loadInterstitialInstances2();
	}

	@Override
	protected void showInterstitialAd() {
		// Does nothing unless an ad is loaded. The cache entry is removed before show so that no
		// other load can take this ad.
		if(interstitialAd!=null && interstitialAd.isLoaded()){
			adCache.remove(fullscreenAdKey());
			interstitialAd.show();
		}
	}

	@Override
	protected void loadNativeAd() {
		selectNextPartner();
		loadNativeInstance();
	}

	@Override
	protected View renderNativeAdView() {
		// A new helper is built on every call; destroyNative acts only on the latest one.
		templateHelper = new TemplateViewHelper(mContext, template);
		// The cast requires the stored native object to be a UnifiedNativeAd, as
		// loadNativeInstance delivers.
		templateHelper.setNativeAd((UnifiedNativeAd) getNativeAdObject());
		return templateHelper.getNativeAdView();
	}

	@Override
	protected boolean isAdReadyToShow() {
		boolean rewarded = false;
		// Types are matched by substring, with "interstitial" tested first. A type containing both
		// words therefore counts as interstitial, and other types fall back to the base class.
		if(mPartner.getType().contains("interstitial")){
			rewarded = false;
		}else if (mPartner.getType().contains("rewardvideo")){
			rewarded = true;
		}else{
			return super.isAdReadyToShow();
		}
		return setLoaded(rewarded);
	}

	/**
	 * Reads state only: true when the chosen ad object exists and the library reports it loaded.
	 * For example, rewarded=false with interstitialAd null gives false.
	 */
	private boolean setLoaded(boolean rewarded) {
		if(rewarded){
			if(rewardedAd==null){
				return false;
			}else if(!rewardedAd.isLoaded()){
				return false;
			}
			return true;
		}else{
			if(interstitialAd==null){
				return false;
			}else if(!interstitialAd.isLoaded()){
				return false;
			}
			return true;
		}
	}

	@Override
	protected boolean isConcurrentRequestAllowed(String placement) {
		// Every placement allows concurrent requests.
		return true;
	}

	// cache key for full-screen ads: type/adUnitId, plus orientation when orientation caching is enabled
	private String fullscreenAdKey() {
		// Example: type "interstitial" with ad unit "u1" gives "interstitial/u1", or
		// "interstitial/u1/2" when orientation caching is on and orientation is 2. If the enabled
		// check throws, the key has no orientation part.
		StringBuilder builder = new StringBuilder(mPartner.getType() + "/" + mPartner.getAdUnitId());
		try {
			if (ElviZaAds.isOrientationCacheEnabled()) {
				builder.append('/');
				builder.append(orientation);
			}
		} catch (Throwable tr) {
			ChocolateLogger.e(TAG2, "fullscreenAdKey failed", tr);
		}
		return builder.toString();
	}

	private  void loadNativeInstance() {

		Object obj;
		// The native cache key combines the partner name, NATIVE plus the template, and the
		// placement. On a hit, the listener gets the ad at once and no request is made.
		if((obj=Cache.getAdObject(mPartner.getPartnerName(), com.elviza.android.ads.AdSize.NATIVE.toString()+template, mPlacement))!=null){
			ChocolateLogger.i(TAG2, "loadNativeAd found in cache. " +mPartner.getPartnerName() +
					" template: "+template+" placement: "+mPlacement);
			nativeAdListener.onNativeAdLoaded(AdmobMediator.this, obj);
			return;
		}

		AdLoader.Builder builder = new AdLoader.Builder(mContext, mPartner.getAdUnitId());
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				try{
					// The ad is cached before the listener is notified, so it is stored even if
					// the listener throws; that error is only logged.
					Cache.putAdObject(mPartner.getPartnerName(), com.elviza.android.ads.AdSize.NATIVE.toString()+template, mPlacement, unifiedNativeAd);
					nativeAdListener.onNativeAdLoaded(AdmobMediator.this, unifiedNativeAd);
					ChocolateLogger.i(TAG2, "onUnifiedNativeAdLoaded");
				}catch(Throwable tr){
					ChocolateLogger.e(TAG2, "onUnifiedNativeAdLoaded", tr);
				}
			}
		});

		com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdClicked() {
				try {
					nativeAdListener.onNativeAdClicked(AdmobMediator.this);
					ChocolateLogger.w(TAG2, "native onAdClicked");
				} catch (Throwable tr) {
					ChocolateLogger.e(TAG2, "native onAdClicked", tr);
				}
			}

			@Override
			public void onAdClosed() {
				try {
					((UnifiedNativeAd) getNativeAdObject()).destroy();
					ChocolateLogger.i(TAG2, "native onAdClosed  native ad destroyed");
				} catch (Throwable tr) {
					ChocolateLogger.e(TAG2, "native onAdClosed", tr);
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				ChocolateLogger.i(TAG2, "native ad failed: "+error+" adUnitId: "+mPartner.getAdUnitId()+" ad network id: "+mPartner.getAdNetworkId());
				// Retry chain. Example: A fails with related partners [B, C], so a no-fill is sent
				// for A, B is tried, then C. When C fails the list is empty and the library's
				// error code goes to the listener. startTime is not reset between attempts, so
				// each no-fill time counts from selectNextPartner.
				if (getRelatedPartners().size() > 0) {
					sendNoFillTracker(mContext, AdmobMediator.this, mPartner, (int)(System.currentTimeMillis() - startTime));
					mPartner = (Partner) getRelatedPartners().removeFirst();
					ChocolateLogger.i(TAG2, "native ad failed; will make another attempt for "+mPartner.getAdUnitId()+" ad network id: "+mPartner.getAdNetworkId());
					// Recursion through the library callback; each attempt builds a new AdLoader
					// and request for the new mPartner.
					loadNativeInstance();
				} else {
					if (null != nativeAdListener) {
						try {
							nativeAdListener.onNativeAdFailed(AdmobMediator.this, error.getCode());
							ChocolateLogger.w(TAG2, "native ad failed. no more attempts left.");
						} catch (Throwable tr) {
							ChocolateLogger.w(TAG2, "native ad failed. no more attempts left.", tr);
						}
					}

				}
			}

			@Override
			public void onAdImpression() {
				ChocolateLogger.i(TAG2, "native onAdImpression");
			}

			@Override
			public void onAdLoaded() {
				ChocolateLogger.i(TAG2, "native onAdLoaded");
			}

			@Override
			public void onAdOpened() {
				ChocolateLogger.i(TAG2, "native onAdOpened");
			}
		};


		AdLoader adLoader = builder.withAdListener(adListener)
				.build();

		ChocolateLogger.i(TAG2, "loadNativeAd. "+mPartner.getPartnerName()+" template: "+template+" placement: "+mPlacement);
		// Every attempt sends a fresh request with the current test devices and child-directed
		// flag.
		adLoader.loadAd(buildAdRequest());
	}

	private com.google.android.gms.ads.AdRequest buildAdRequest() {
		com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
		// Test devices are added only when the list is non-null and non-empty.
		if (null != mLvdoAdRequest
				&& mLvdoAdRequest.getTestDevices() != null
				&& !mLvdoAdRequest.getTestDevices().isEmpty()) {
			for (String testDevice : mLvdoAdRequest.getTestDevices()) {
				builder.addTestDevice(testDevice);
			}
		}
		// The flag is always set, so false is sent explicitly when COPPA is off.
		builder.tagForChildDirectedTreatment(childDirected);
		return builder.build();
	}

	private void loadBannerInstances() {
		ChocolateLogger.i(TAG2, "loadBannerAdInstances() number of instances: "+getRelatedPartners().size());
		AdSize adSize;
		// Maps the same three sizes accepted by isBannerSupported. Any other size fails at once
		// with code 1, a null view and no network request.
		if (mAdSize.getWidth() == 300 && mAdSize.getHeight() == 250)
			adSize = AdSize.MEDIUM_RECTANGLE;
		else if(mAdSize.getWidth() == 320 && mAdSize.getHeight() == 50)
			adSize = AdSize.BANNER;
		else if (mAdSize.getWidth() == 728 && mAdSize.getHeight() == 90)
			adSize = AdSize.LEADERBOARD;
		else{
			mBannerListener.onBannerAdFailed(this, null, 1);
			return;
		}

		final com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdImpression() {
				ChocolateLogger.d(TAG2, "banner onAdImpression()");
			}

			@Override
			public void onAdClosed() {
				if(null != mBannerListener){
					mBannerListener.onBannerAdClosed(AdmobMediator.this, bannerView);
					ChocolateLogger.d(TAG2, "banner onAdClosed()");
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				ChocolateLogger.i(TAG2, "banner ad failed: "+error+" adUnitId: "+mPartner.getAdUnitId()+" ad network id: "+mPartner.getAdNetworkId()+" size: "+mAdSize);
				if (getRelatedPartners().size() > 0) {
					sendNoFillTracker(mContext, AdmobMediator.this, mPartner, (int)(System.currentTimeMillis() - startTime));
					mPartner = (Partner) getRelatedPartners().removeFirst();
					ChocolateLogger.i(TAG2, "banner failed; will make another attempt for "+mPartner.getAdUnitId()+" ad network id: "+mPartner.getAdNetworkId());
					loadBannerInstances();
				} else {
					if (null != mBannerListener) {
						mBannerListener.onBannerAdFailed(AdmobMediator.this, bannerView, error.getCode());
						ChocolateLogger.i(TAG2, "banner failed.  no more instances left.");
					}
				}
			}

			@Override
			public void onAdLoaded() {
				ChocolateLogger.d(TAG2, "banner onAdLoaded()");
				// A banner is cached on every load, including a reused one, under partner name,
				// size string and placement.
				Cache.putView(mPartner.getPartnerName(), mAdSize.toString(), mPlacement, bannerView);
				if (null != mBannerListener) {
					mBannerListener.onBannerAdLoaded(AdmobMediator.this, bannerView);
				}
			}

			@Override
			public void onAdOpened() {
				ChocolateLogger.d(TAG2, "banner onAdOpened()");
			}

			@Override
			public void onAdClicked() {
				if(mBannerListener!=null && !bannerClicked){
					bannerClicked = true;
					mBannerListener.onBannerAdClicked(AdmobMediator.this, bannerView);
					ChocolateLogger.d(TAG2, "banner onAdClicked()");
				}
			}
		};

		try {
			View view;
			// A cached view is reused only when it was created with the same context. Otherwise it
			// is evicted and a new banner is requested.
			if ((view = Cache.getView(mPartner.getPartnerName(), mAdSize.toString(), mPlacement)) != null) {
				if (view.getContext() != null && view.getContext().equals(mContext)) {
					ChocolateLogger.d(TAG2, "BannerCache. found banner view in cache: " + view + " for key: " + mPartner.getPartnerName());
					bannerView = (AdView) view;
					// A reused view gets this instance's listener, and onAdLoaded is called
					// directly; that re-caches it and notifies the caller without a network
					// request.
					bannerView.setAdListener(adListener);
					adListener.onAdLoaded();
					return;
				} else {
					ChocolateLogger.w(TAG2, "BannerCache. found banner view in cache, but different original context.  view context: " + view.getContext()
							+ " current: " + mContext + " for key: " + mPartner.getPartnerName());
					Cache.removeView(mPartner.getPartnerName(), mAdSize.toString(), mPlacement);
				}
			}
		}
		catch (Throwable tr) {
			// Any lookup failure is logged and falls through to a fresh load.
			ChocolateLogger.e(TAG2, "cached native ad failed: " + tr);
		}

		bannerView = new AdView(mContext);
		bannerView.setAdSize(adSize);
		bannerView.setAdUnitId(mPartner.getAdUnitId());
		// The video is muted before the request is made.
		bannerView.getVideoController().mute(true);
		bannerView.setAdListener(adListener);
		bannerView.loadAd(buildAdRequest());
	}

	private void loadInterstitialInstances2() {
		ChocolateLogger.d(TAG2, "loadInterstitialInstances() number of instances: " + getRelatedPartners().size());

		final AdListener adListener = new AdListener() {
			@Override
			public void onAdClosed() {
				ChocolateLogger.i(TAG2, "loadInterstitialAd onAdClosed()");
				if(null != mInterstitialListener) {
					mInterstitialListener.onInterstitialDismissed(AdmobMediator.this, interstitialAd);
				}
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				ChocolateLogger.i(TAG2, "loadInterstitialAd onAdFailedToLoad() googleErrorNum: " + error.getCode() + " adUnitId: " + mPartner.getAdUnitId());
				if (getRelatedPartners().size() > 0) {
					ChocolateLogger.i(TAG2, "onAdFailedToLoad() sent no-fill for " + mPartner.getAdUnitId()+" ad network id: "+mPartner.getAdNetworkId());
					sendNoFillTracker(mContext, AdmobMediator.this, mPartner, (int) (System.currentTimeMillis() - startTime));
					mPartner = (Partner) getRelatedPartners().removeFirst();
					ChocolateLogger.i(TAG2, "onAdFailedToLoad() make another attempt for " + mPartner.getAdUnitId()+" ad network id: "+mPartner.getAdNetworkId());
					loadInterstitialInstances2();
				} else {
					if(mInterstitialListener!=null)
						mInterstitialListener.onInterstitialFailed(AdmobMediator.this, null, error.getCode());
				}
			}

			@Override
			public void onAdLoaded() {
				ChocolateLogger.i(TAG2, "loadInterstitialAd onAdLoaded()");
				adCache.put(fullscreenAdKey(), interstitialAd);
				if(mInterstitialListener!=null)
					mInterstitialListener.onInterstitialLoaded(AdmobMediator.this, interstitialAd);
			}

			@Override
			public void onAdOpened() {
				ChocolateLogger.i(TAG2, "loadInterstitialAd onAdOpened()");
				if(mInterstitialListener!=null)
					mInterstitialListener.onInterstitialShown(AdmobMediator.this, interstitialAd);
			}

			@Override
			public void onAdClicked() {
				ChocolateLogger.i(TAG2, "loadInterstitialAd onAdClicked()");
				if(mInterstitialListener!=null && !interstitialClicked){
					interstitialClicked = true;
					mInterstitialListener.onInterstitialClicked(AdmobMediator.this, interstitialAd);
				}
			}

			@Override
			public void onAdImpression() {
				ChocolateLogger.i(TAG2, "loadInterstitialAd onAdImpression()");
			}
		};

		// Orientation has to be read before the key is built so that the lookup matches the
		// current screen.
		orientation = mContext.getResources().getConfiguration().orientation;

		// When the map has no interstitial under this key, the field keeps its previous ad, which
		// is still reused below if it is loaded.
		Object obj = adCache.get(fullscreenAdKey());
		if (obj != null && obj instanceof InterstitialAd)
		{
			interstitialAd = (InterstitialAd) obj;
		}
		try {
			if(interstitialAd != null && interstitialAd.isLoaded()){
				// The listener is reattached so callbacks reach this instance. Calling onAdLoaded
				// directly re-caches the ad and notifies the caller at once.
				interstitialAd.setAdListener(adListener);
				adListener.onAdLoaded();
				ChocolateLogger.i(TAG2, "loadInterstitialAd: has cached interstitial ad");
			}
			else {
				// A new ad object is created for each attempt, bound to the current partner's ad
				// unit.
				interstitialAd = new InterstitialAd(mContext);
				interstitialAd.setAdUnitId(mPartner.getAdUnitId());
				interstitialAd.setImmersiveMode(true);
				interstitialAd.setAdListener(adListener);
				ChocolateLogger.i(TAG2, "loadInterstitialAd adUnitId: " + mPartner.getAdUnitId());
				interstitialAd.loadAd(buildAdRequest());
			}
		}
		catch (Throwable tr) {
			// A thrown error reports code 3 directly; unlike a load failure, it does not move on
			// to the next partner.
			ChocolateLogger.e(TAG2, "loadInterstitialInstances failed:", tr);
			if(mInterstitialListener!=null)
				mInterstitialListener.onInterstitialFailed(AdmobMediator.this, null, 3);
		}
	}

	private void loadRewardedInstances2() {
		ChocolateLogger.d(TAG2, "loadRewardedInstances() number of instances: " + getRelatedPartners().size());
		final RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
			@Override
			public void onRewardedAdLoaded(){
				ChocolateLogger.i(TAG2, "onRewardedVideoAdLoaded()");
				adCache.put(fullscreenAdKey(), rewardedAd);
				if(null != mMediationRewardVideoListener)
					mMediationRewardVideoListener.onRewardedVideoLoaded(AdmobMediator.this, rewardedAd);
			}

			@Override
			public void onRewardedAdFailedToLoad(LoadAdError error){
				ChocolateLogger.i(TAG2, "onRewardedVideoAdFailedToLoad() googleErrorNum: " + error.getCode() + " adUnitId: " + mPartner.getAdUnitId());
				if (getRelatedPartners().size() > 0) {
					ChocolateLogger.i(TAG2, "onRewardedVideoAdFailedToLoad() sent no-fill for " + mPartner.getAdUnitId()+" ad network id: "+mPartner.getAdNetworkId());
					sendNoFillTracker(mContext, AdmobMediator.this, mPartner, (int) (System.currentTimeMillis() - startTime));
					mPartner = (Partner) getRelatedPartners().removeFirst();
					ChocolateLogger.i(TAG2, "onRewardedVideoAdFailedToLoad() make another attempt for " + mPartner.getAdUnitId()+" ad network id: "+mPartner.getAdNetworkId());
					loadRewardedInstances2();
				} else {
					if(null != mMediationRewardVideoListener)
						mMediationRewardVideoListener.onRewardedVideoFailed(AdmobMediator.this, rewardedAd, error.getCode());
				}
			}
		};

		orientation = mContext.getResources().getConfiguration().orientation;

		// The same reuse rule as for interstitials: a non-matching or missing entry leaves the
		// previous rewardedAd in place.
		Object obj = adCache.get(fullscreenAdKey());
		if (obj != null && obj instanceof RewardedAd)
		{
			rewardedAd = (RewardedAd) obj;
		}

		try {
			if (rewardedAd != null && rewardedAd.isLoaded()) {
				// Ready ad path: the load callback is invoked directly, caching and notifying
				// without a request.
				adLoadCallback.onRewardedAdLoaded();
				ChocolateLogger.d(TAG2, "loadRewardedAd() native ad already loaded; use it.");
				return;
			} else {
				// A new ad object for the current ad unit. When a user id is available, it is
				// attached for server-side reward verification; errors there are logged and do not
				// stop the load.
				rewardedAd = new RewardedAd(mContext, mPartner.getAdUnitId());
				try {
					String userId = Chocolate.getUserId(mContext);
					if (!TextUtils.isEmpty(userId)) {
						rewardedAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(userId).build());
					}
				}
				catch (Throwable throwable) {
					ChocolateLogger.e(TAG2, "", throwable);
				}
				ChocolateLogger.i(TAG2, "loadRewardedAd: " + mPartner.getAdUnitId());
				rewardedAd.loadAd(buildAdRequest(), adLoadCallback);
			}
		}
		catch (Exception e) {
			// Only Exceptions are caught here. The field is cleared so setLoaded reports false,
			// and code 3 is sent without trying further partners.
			ChocolateLogger.e(TAG2, "loadRewardedInstances failed:", e);
			rewardedAd = null;
			if(null != mMediationRewardVideoListener)
				mMediationRewardVideoListener.onRewardedVideoFailed(AdmobMediator.this, null, 3);
		}
	}

	/**
	 * Puts the current partner back, sorts by partnerComparator and takes the first one. Example:
	 * mPartner A with related [C, B], sorted as [B, A, C], gives mPartner B with [A, C] left for
	 * retries. startTime is reset here for no-fill timing.
	 */
	private void selectNextPartner() {
		startTime = System.currentTimeMillis();
		getRelatedPartners().add(mPartner);
		Collections.sort(getRelatedPartners(), partnerComparator);
		mPartner = (Partner) getRelatedPartners().removeFirst();
	}
}
