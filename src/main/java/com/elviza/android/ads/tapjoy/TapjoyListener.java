/*
 * Receives Tapjoy SDK callbacks for connection, placement requests, video playback and currency,
 * logs each one, and forwards the ones that matter to the listener held by the attached Mediator.
 * The rewarded flag, fixed at construction, decides whether events go to the rewarded-video
 * listener or the interstitial listener. The mediator may start out null, as for placements
 * prefetched during init. Then events are only logged, except that request outcomes call
 * prefetchInterstitial. A mediator attached later through setMediator receives every callback that
 * follows.
 */
package com.elviza.android.ads.tapjoy;

import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.Mediator;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

/**
 * One instance serves as placement listener, video listener and, for rewarded ads, earned-currency
 * and balance listener, so all callbacks for a placement read the same mediator field.
 */
class TapjoyListener implements
		TJConnectListener,
		TJPlacementListener,
		TJPlacementVideoListener,
        TJEarnedCurrencyListener,
        TJGetCurrencyBalanceListener {

	private static final String LOG_TAG = "TapjoyMediator";

	/**
	 * Every forwarding method branches on this value, so an instance never switches between
	 * rewarded and interstitial routing.
	 */
	private boolean rewarded;
	/**
	 * Null while the placement is only prefetched; each forwarding callback checks it before
	 * touching any listener.
	 */
	private Mediator mediator;
	
	TapjoyListener(Mediator mediator, boolean rewarded) {
		this.rewarded = rewarded;
		this.mediator = mediator;
	}

	void prefetchInterstitial() {

		// called when a request finishes without an attached mediator; subclasses may chain further prefetches
	}

	/**
	 * Only callbacks arriving after this call reach the new mediator; earlier events are not
	 * stored or replayed.
	 */
	void setMediator(Mediator mediator) {

		this.mediator = mediator;
	}

	// TJConnectListener callback

	@Override
	public void onConnectFailure() {

		ChocolateLogger.e(LOG_TAG, "onConnectFailure. mediator: " + mediator);

		if (mediator == null) {

			return;
		}

		// Connection failure is reported with code 3 to whichever listener the rewarded flag
		// selects.
		if (rewarded) {

			mediator.mMediationRewardVideoListener.onRewardedVideoFailed(mediator, null, 3);
		} else {

			mediator.mInterstitialListener.onInterstitialFailed(mediator, null, 3);
		}
	}

	@Override
	public void onConnectSuccess() {

		ChocolateLogger.d(LOG_TAG, "onConnectSuccess. mediator: " + mediator);
	}

	// TJPlacementListener callback

	@Override
	public void onContentDismiss(TJPlacement placement) {

		ChocolateLogger.d(LOG_TAG, "onContentDismiss. placement: " + placement.getName() + " mediator: " + mediator);

		if (mediator == null) {

			return;
		}

		if (rewarded) {

			mediator.mMediationRewardVideoListener.onRewardedVideoDismissed(mediator, placement);
		} else {

			mediator.mInterstitialListener.onInterstitialDismissed(mediator, placement);
		}
	}

	@Override
	public void onContentReady(TJPlacement placement) {

		// Readiness is only logged; loaded or failed is signalled from onRequestSuccess instead.
		ChocolateLogger.d(LOG_TAG, "onContentReady. " +
				" placement: " + placement.getName() +
				" mediator: " + mediator);
	}

	@Override
	public void onContentShow(TJPlacement placement) {

		ChocolateLogger.d(LOG_TAG, "onContentShow. placement: " + placement.getName() + " mediator: " + mediator);
	}

	@Override
	public void onEarnedCurrency(String currencyName, int amount) {

		ChocolateLogger.d(LOG_TAG, "onEarnedCurrency " + amount + " " + currencyName + " mediator: " + mediator);
	}

	@Override
	public void onGetCurrencyBalanceResponse(String currencyName, int balance) {

		ChocolateLogger.d(LOG_TAG, "onGetCurrencyBalanceResponse. " + balance + " " + currencyName + " mediator: " + mediator);
	}

	@Override
	public void onGetCurrencyBalanceResponseFailure(String error) {

		ChocolateLogger.d(LOG_TAG, "onGetCurrencyBalanceResponseFailure. " + error + " mediator: " + mediator);
	}

	@Override
	public void onPurchaseRequest(
			TJPlacement placement,
			TJActionRequest request,
			String productId) {

		ChocolateLogger.d(LOG_TAG, "onPurchaseRequest. mediator: " + mediator);
	}

	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {

		ChocolateLogger.d(LOG_TAG, "onRequestFailure. placement: " + placement.getName() +
				" failed with error: " + error.message + "...error code..." +
				error.code + " mediator: " + mediator);

		// With no mediator there is nobody to notify, so control goes to the prefetchInterstitial
		// hook, which in the init subclass starts the interstitial request whether this request
		// failed or succeeded.
		if (mediator == null) {

			prefetchInterstitial();

			return;
		}

		if (rewarded) {

			mediator.mMediationRewardVideoListener.onRewardedVideoFailed(mediator, placement, 0);
		} else {

			mediator.mInterstitialListener.onInterstitialFailed(mediator, null, 0);
		}
	}

	@Override
	public void onRequestSuccess(TJPlacement placement) {

		ChocolateLogger.d(LOG_TAG, "onRequestSuccess. " +
						" isContentAvailable: " + placement.isContentAvailable() +
						" placement: " + placement.getName() +
						" mediator: " + mediator);

		if (mediator == null) {

			prefetchInterstitial();

			return;
		}

		// A successful request can still return no content; that case is reported as a failure
		// with code 0, so loaded is only sent when the placement has something to show.
		if (placement.isContentAvailable()) {

			if (rewarded) {

				mediator.mMediationRewardVideoListener.onRewardedVideoLoaded(mediator, placement);
			} else {

				mediator.mInterstitialListener.onInterstitialLoaded(mediator, placement);
			}
		} else {

			if (rewarded) {

				mediator.mMediationRewardVideoListener.onRewardedVideoFailed(mediator, placement, 0);
			} else {

				mediator.mInterstitialListener.onInterstitialFailed(mediator, placement, 0);
			}
		}
	}

	@Override
	public void onRewardRequest(
			TJPlacement placement,
			TJActionRequest request,
			String itemId,
			int quantity) {

		ChocolateLogger.d(LOG_TAG, "onRewardRequest ... mediator: " + mediator);
	}

	// TJPlacementVideoListener callback

	@Override
	public void onVideoComplete(TJPlacement placement) {

		ChocolateLogger.d(LOG_TAG, "onVideoComplete: " + placement.getName() + " mediator: " + mediator);

		if (mediator == null) {

			return;
		}

		// For rewarded ads a balance query is sent with this instance as its callback, and that
		// response is only logged, before completion is reported.
		if (rewarded) {

			Tapjoy.getCurrencyBalance(this);

			mediator.mMediationRewardVideoListener.onRewardedVideoCompleted(mediator, null);
		}

		// Reached for interstitials as well, so any completed video ends the Tapjoy session, but
		// only when a mediator is attached.
		Tapjoy.endSession();
	}

	// Notifies any error that occurs while playing a video.
	@Override
	public void onVideoError(TJPlacement placement, String error) {

		ChocolateLogger.d(LOG_TAG, "onVideoError: " + error + " for " + placement.getName() + " mediator: " + mediator);

		if (mediator == null) {

			return;
		}

		// Video errors carry code 6; rewarded ads report a show error while interstitials report a
		// plain failure.
		if (rewarded) {

			mediator.mMediationRewardVideoListener.onRewardedVideoShownError(mediator, null, 6);
		} else {

			mediator.mInterstitialListener.onInterstitialFailed(mediator, null, 6);
		}
	}

	// Notifies if the current video cache has begun playback.
	@Override
	public void onVideoStart(TJPlacement placement) {

		ChocolateLogger.d(LOG_TAG, "onVideoStart: " + placement.getName() + " mediator: " + mediator);

		if (mediator == null) {

			return;
		}

		if (rewarded) {

			// Playback start is treated as the moment the ad counts as shown.
			mediator.mMediationRewardVideoListener.onRewardedVideoShown(mediator, placement);
		} else {

			mediator.mInterstitialListener.onInterstitialShown(mediator, placement);
		}
	}
}
