/*
 * Adapts Tapjoy to the Mediator contract for interstitial and rewarded-video ads. init connects
 * the SDK and, when given an Activity, prefetches placements whose TapjoyListener has no mediator
 * yet. The load methods then reuse a ready placement from the static placementCache, attaching
 * this mediator to its listener, or else request a fresh placement and cache it. The show methods
 * display the placement the last load stored in an instance field and remove its cache entry, so
 * the next load requests content again. Loads made while disconnected start a reconnect and report
 * failure at once.
 */
package com.elviza.android.ads.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elviza.android.ads.Chocolate;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.MediationInterstitialListener;
import com.elviza.android.ads.MediationRewardVideoListener;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class TapjoyMediator extends Mediator {

	private static final String LOG_TAG = "TapjoyMediator";

	/**
	 * Written by loadInterstitialAd or the init connect callback and read by showInterstitialAd.
	 */
	private TJPlacement interstitialPlacement;
	/**
	 * Written by loadRewardedAd or the init connect callback and read by showRewardedAd.
	 */
	private TJPlacement rewardedPlacement;
	/**
	 * Static so prefetched placements outlive any one mediator; keys are type, a slash, then the
	 * ad placement id, e.g. type interstitial and id p1 give "interstitial/p1".
	 */
	private static Map<String, TJPlacement> placementCache = new Hashtable<>();

	public TapjoyMediator(Partner partner, Context context) {

		super(partner, context);
	}

	/**
	 * The user id is set only when non-empty; any Throwable while reading or setting it is logged
	 * so init continues.
	 */
	private void applyUserId(final Context context) {

		try {

			if (!TextUtils.isEmpty(Chocolate.getUserId(context))) {

				Tapjoy.setUserID(Chocolate.getUserId(context));
			}
		} catch (Throwable t) {

			ChocolateLogger.e(LOG_TAG, "", t);
		}
	}

	/**
	 * Connects with SDK logging turned off; the callback only logs, so callers learn the outcome
	 * only through Tapjoy.isConnected on a later call.
	 */
	private void connectTapjoy(Context context, String key) {

		Hashtable<String, Object> connectFlags = new Hashtable<>();
		connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");

		Tapjoy.connect(context.getApplicationContext(), key, connectFlags, new TJConnectListener() {
			@Override
			public void onConnectSuccess() {
				ChocolateLogger.d(LOG_TAG, "onConnectSuccess");
			}

			@Override
			public void onConnectFailure() {
				ChocolateLogger.d(LOG_TAG, "onConnectFailure");
			}
		});
	}

	@Override
	protected void clear() {}

	@Override
	protected void init(final Context context, final List<Partner> placements) {

		// When Tapjoy is already connected neither branch runs and init only applies the user id;
		// placements must be non-empty because its first entry supplies the SDK key.
		boolean isActivity = context instanceof Activity;
		applyUserId(context);
		// A non-Activity context gets a bare connect and no prefetch, since the prefetch path
		// casts the context to Activity.
		if (!Tapjoy.isConnected() && !isActivity) {
			connectTapjoy(context, placements.get(0).getSdkKey());
			return;
		}

		if (!Tapjoy.isConnected() && isActivity) {
			final String rewardedPlacementId;
			String interstitialId = null;

			String rId = null;
			// The last partner of each type wins; partners of any other type are ignored.
			for (Partner p : placements) {
				if (p.getType().equals("rewardvideo")) {
					rId = p.getAdPlacement();
				} else if (p.getType().equals("interstitial")) {
					interstitialId = p.getAdPlacement();
				}
			}
			rewardedPlacementId = rId;

			if (!Tapjoy.isConnected() && isActivity) {

				Hashtable<String, Object> connectFlags = new Hashtable<>();
				connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");

				final String finalInterstitial = interstitialId;
				Tapjoy.connect(context.getApplicationContext(), placements.get(0).getSdkKey(), connectFlags, new TJConnectListener() {
					@Override
					public void onConnectSuccess() {
						try {
							ChocolateLogger.d(LOG_TAG, "init. onConnectSuccess");

							Tapjoy.setActivity((Activity) context);

							// With both ids the rewarded placement is requested first, and its
							// listener's prefetchInterstitial override requests the interstitial
							// once the rewarded request finishes, so the two requests run one
							// after the other.
							if (rewardedPlacementId != null && finalInterstitial != null) {

								rewardedPlacement = placementCache.get("rewardvideo/" + rewardedPlacementId);

								// A cached rewarded placement that already has content ends the
								// prefetch here, so the interstitial is not fetched either.
								if (rewardedPlacement != null && rewardedPlacement.isContentAvailable()) {

									return;
								}

								rewardedPlacement = Tapjoy.getPlacement(rewardedPlacementId, new TapjoyListener(null, true) {

									@Override
									void prefetchInterstitial() {

										try {

											interstitialPlacement = Tapjoy.getPlacement(finalInterstitial, new TapjoyListener(null, false));
											interstitialPlacement.requestContent();
											placementCache.put("interstitial/" + finalInterstitial, interstitialPlacement);
										} catch (Throwable t) {

											ChocolateLogger.e(LOG_TAG, "init with prefetch failed (2)", t);
										}
									}
								});

								rewardedPlacement.requestContent();

								// The entry is cached right after requestContent, before content
								// arrives; loads check isContentReady, so an unfinished entry is
								// replaced rather than reused.
								placementCache.put("rewardvideo/" + rewardedPlacementId, rewardedPlacement);
							} else if (rewardedPlacementId != null) {

								rewardedPlacement = Tapjoy.getPlacement(rewardedPlacementId, new TapjoyListener(null, true));
								rewardedPlacement.requestContent();

								placementCache.put("rewardvideo/" + rewardedPlacementId, rewardedPlacement);
							} else if (finalInterstitial != null) {

								interstitialPlacement = Tapjoy.getPlacement(finalInterstitial, new TapjoyListener(null, false));
								interstitialPlacement.requestContent();

								placementCache.put("interstitial/" + finalInterstitial, interstitialPlacement);
							}
						} catch (Throwable t) {

							ChocolateLogger.e(LOG_TAG, "init with prefetch failed (1)", t);
						}
					}

					@Override
					public void onConnectFailure() {
						ChocolateLogger.d(LOG_TAG, "init. onConnectFailure");
					}
				});
			}
		}
	}

	@Override
	protected void loadInterstitialAd() {

		if (!Tapjoy.isConnected()) {

			ChocolateLogger.w(LOG_TAG, "loadInterstitialAd. not connected to tapjoy.  will re-attempt.  no-fill this request.");

			connectTapjoy(mContext, mPartner.getSdkKey());

			MediationInterstitialListener interstitialListener = mInterstitialListener;
			if (interstitialListener != null) {

				interstitialListener.onInterstitialFailed(this, null, 3);
			}

			return;
		}

		// The cast requires mContext to be an Activity whenever a load runs while connected.
		Tapjoy.setActivity((Activity) mContext);

		interstitialPlacement = placementCache.get(mPartner.getType() + "/" + mPartner.getAdPlacement());

		// Reuse needs ready content and a listener; the cast holds because every placement created
		// in this class gets a TapjoyListener.
		if (interstitialPlacement != null && interstitialPlacement.isContentReady() && interstitialPlacement.getListener() != null) {

			TapjoyListener listener = ((TapjoyListener) interstitialPlacement.getListener());
			// Attaching this mediator redirects the prefetched listener's later show, dismiss and
			// video callbacks here; loaded is reported directly with a null placement since the
			// request already finished before this load.
			listener.setMediator(this);
			interstitialPlacement.setVideoListener(listener);

			ChocolateLogger.d(LOG_TAG, "loadInterstitialAd.  cached tapjoy ad available. " + mPartner.getAdPlacement());

			MediationInterstitialListener interstitialListener = mInterstitialListener;
			if (interstitialListener != null) {

				interstitialListener.onInterstitialLoaded(this, null);
			}
		} else {

			ChocolateLogger.d(LOG_TAG, "loadInterstitialAd: " + mPartner.getAdPlacement());

			// A new listener bound to this mediator acts as placement and video listener, so the
			// request outcome reaches mInterstitialListener through onRequestSuccess or
			// onRequestFailure.
			TapjoyListener listener = new TapjoyListener(this,false);
			interstitialPlacement = Tapjoy.getPlacement(mPartner.getAdPlacement(), listener);
			interstitialPlacement.setVideoListener(listener);
			interstitialPlacement.requestContent();

			// Overwrites any stale or unfinished entry under the same key.
			placementCache.put(mPartner.getType() + "/" + mPartner.getAdPlacement(), interstitialPlacement);
		}
	}

	@Override
	protected void loadRewardedAd() {

		if (!Tapjoy.isConnected()) {

			ChocolateLogger.w(LOG_TAG, "loadRewardedAd. not connected to tapjoy.  will re-attempt.  no-fill this request.");

			connectTapjoy(mContext, mPartner.getSdkKey());

			MediationRewardVideoListener rewardVideoListener = mMediationRewardVideoListener;
			if (rewardVideoListener != null) {

				rewardVideoListener.onRewardedVideoFailed(this, null, 3);
			}

			return;
		}

		Tapjoy.setActivity((Activity) mContext);

		rewardedPlacement = placementCache.get(mPartner.getType() + "/" + mPartner.getAdPlacement());

		if (rewardedPlacement != null && rewardedPlacement.isContentReady() && rewardedPlacement.getListener() != null) {

			TapjoyListener listener = ((TapjoyListener) rewardedPlacement.getListener());
			listener.setMediator(this);
			rewardedPlacement.setVideoListener(listener);
			// The earned-currency listener is set on the SDK as a whole, so the most recent
			// rewarded load's listener receives currency events.
			Tapjoy.setEarnedCurrencyListener(listener);

			ChocolateLogger.d(LOG_TAG, "loadRewardedAd.  cached tapjoy ad available. " + mPartner.getAdPlacement());

			MediationRewardVideoListener rewardVideoListener = mMediationRewardVideoListener;
			if (rewardVideoListener != null) {

				rewardVideoListener.onRewardedVideoLoaded(this, null);
			}
		} else {

			ChocolateLogger.d(LOG_TAG, "loadRewardedAd: " + mPartner.getAdPlacement());

			TapjoyListener listener = new TapjoyListener(this, true);
			rewardedPlacement = Tapjoy.getPlacement(mPartner.getAdPlacement(), listener);
			rewardedPlacement.setVideoListener(listener);
			Tapjoy.setEarnedCurrencyListener(listener);
			rewardedPlacement.requestContent();

			placementCache.put(mPartner.getType() + "/" + mPartner.getAdPlacement(), rewardedPlacement);
		}
	}
	@Override
	protected void pause() {

	}

	@Override
	protected void resume() {

	}

	@Override
	protected void showBannerAd() {

	}

	@Override
	protected void showInterstitialAd() {

		if (interstitialPlacement != null && interstitialPlacement.isContentReady()) {

			interstitialPlacement.showContent();
			// Removing the entry after showing makes the next load request fresh content instead
			// of reusing the shown placement.
			placementCache.remove(mPartner.getType() + "/" + mPartner.getAdPlacement());
		} else {

			ChocolateLogger.d(LOG_TAG, "No direct play video to show");
			MediationInterstitialListener interstitialListener = mInterstitialListener;
			if (interstitialListener != null) {

				// Nothing ready to show is reported as an interstitial failure with code 3.
				interstitialListener.onInterstitialFailed(this, null, 3);
			}
		}
	}

	@Override
	protected void showPushdownAd() {

	}

	@Override
	protected void showRewardedAd() {

		if (rewardedPlacement != null && rewardedPlacement.isContentReady()) {

			rewardedPlacement.showContent();
			placementCache.remove(mPartner.getType() + "/" + mPartner.getAdPlacement());
		} else {

			ChocolateLogger.d(LOG_TAG, "No direct play video to show");
			MediationRewardVideoListener rewardVideoListener = mMediationRewardVideoListener;
			if (rewardVideoListener != null) {

				// Unlike interstitials, a rewarded ad with nothing ready is reported as a show
				// error, code 3.
				rewardVideoListener.onRewardedVideoShownError(this, null, 3);
			}
		}
	}
}
