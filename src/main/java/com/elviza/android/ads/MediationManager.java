/*
 * Runs one ad auction across partner adapters. A request method stores the size, placement and
 * request, then checks GDPR status and the API key before posting a config request; its result
 * (request code 777) becomes a list of mediators that all start loading on the UI thread. Each
 * mediator reports back through onFill, onNoFill and onResponseReceived, which record response
 * times and tracking statuses under the instance lock. When every mediator has a status, or a
 * timer of 6000 ms (35000 ms when prefetching) fires, performActionWhenDone picks a winner and
 * hands it to the subclass's loadWinner.
 */
package com.elviza.android.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

abstract class MediationManager implements RemoteResponseHandler {

	public final static String TAG = "MediationManager";

	/**
	 * Set once the auction is resolved, by all responses or by timeout; after that, late fills and
	 * no-fills are tracked as after-auction statuses and no new winner is chosen.
	 */
	private final AtomicBoolean finished = new AtomicBoolean(false);

	private String apiKey;

	/**
	 * Set just before the timeout timer is scheduled; every response time is measured in
	 * milliseconds from here.
	 */
	private long startTime;

	/**
	 * Weak, so every contextRef.get() in this class can return null once the context has been
	 * collected.
	 */
	WeakReference<Context> contextRef;

	private TimeoutTask timeoutTask;

	/**
	 * Not assigned in this class; it is read for tracking, ad-block checks and the banner filter
	 * in processResponse, which calls contains on it.
	 */
	String adType;

	String placementId;

	boolean s2sEnabled;

	AdSize adSize;

	private boolean prefetch;

	/**
	 * Rebuilt by each processResponse call; holds only mediators that passed every filter, sorted
	 * by priority, and is the list that responses and the timeout inspect.
	 */
	List<Mediator> mediators;

	/**
	 * Chosen at most once in performActionWhenDone; while it is null, responses can still end the
	 * auction.
	 */
	Mediator winner;

	/**
	 * capLimit, capInterval and bannerRefreshSeconds are copied from the server response in
	 * processResponse.
	 */
	int capLimit;

	/**
	 * Only set by requestNative; processResponse passes it to each mediator through setTemplate.
	 */
	int adCount;

	MediationResponse.CapInterval capInterval;

	int bannerRefreshSeconds;

	AdRequest adRequest;

   private static final String SIZE_320_480 = "320x480";

    private static final String SIZE_768_1024 = "768x1024";

    /**
     * Compared case-insensitively in applyCoppa; any other non-empty server value turns COPPA on.
     */
    private static final String COPPA_FALSE = "False";

	/**
	 * Only stores the context; nothing is requested until a request method runs.
	 */
	MediationManager(Context context) {
		contextRef = new WeakReference<Context>(context);
	}

	/**
	 *
	 * Override by concrete class.
	 *
	 */
	protected abstract void loadWinner(Mediator winner);

	/**
	 *
	 * Override by concrete class.
	 *
	 */
	protected abstract void setAdListener(Partner partner, Mediator mediator);

	/**
	 *
	 * Override in concrete class.
	 *
	 */
	public abstract void resume();

	/**
	 *
	 * Override in concrete class.
	 *
	 */
	public abstract void pause();

	/**
	 *
	 * Override in concrete class.
	 *
	 */
	protected abstract void clear();

    /**
     * Shared first step of every request method; a null request is replaced by a new AdRequest
     * built from the context, so applyCoppa can call adRequest without a null check.
     */
    private void configure(Context context, AdSize adSize, AdRequest adRequest, String placementId) {
		this.contextRef = new WeakReference<Context>(context);
		this.adSize = adSize;
		this.placementId = placementId;
		if(adRequest != null){
           this.adRequest = adRequest;
        } else {
           this.adRequest = new AdRequest(context);
        }
	}

	/**
	 * Ends the auction, reached from either the last response or the timeout thread. Without a
	 * winner it asks MediatorUtils to select one from the mediators; if none is found, or the list
	 * is empty, it reports error 0. It then gives each mediator still at response time 0 the
	 * elapsed time, and passes the list on for expiry handling.
	 */
	private void performActionWhenDone() {

		ChocolateLogger.d(TAG, "performActionWhenDone : has fill: " + (winner != null) + " isTimedOut..."
				+ !isAllResponded() +" mediators: " + (mediators != null ? mediators.size() : 0));

		// Both the timer and onResponseReceived can reach this point; the flag makes the later
		// caller return early.
		if (finished.get()) {
			return;
		}

		finished.set(true);

		if (winner == null) {

			if (!mediators.isEmpty()) {
				// Try to find a winner.

				synchronized (MediationManager.this) {
					winner = MediatorUtils.selectWinner(mediators);
				}

				if (winner != null) {
					notifyWinner(winner);

				} else {
					// No winner, assume no fill
					handleAdError(0, null);
				}

			} else {

				// No winner, there are no mediators
				handleAdError(0, null);
			}

		}

		ChocolateLogger.d(TAG,
				"PerformActionOnAuctionDone FIRING FINAL TRACKING FOR : " + "ALL");

		// record a response time for mediators that never responded
		for(int i = 0; mediators != null && i < mediators.size(); i++) {
		  // A mediator that never answered is recorded with the full wait: started at 1000 ms and
		  // timed out at 7000 ms gives 6000.
		  if(mediators.get(i).getResponseTime() == 0) {
        mediators.get(i).setResponseTime(System.currentTimeMillis() - startTime);
      }
    }

		LVDOAdUtil.handleExpiredMediators(mediators, prefetch, adType);
	}

	void setPrefetch(boolean prefetch) {
		this.prefetch = prefetch;
	}

	boolean isPrefetch() {
		return prefetch;
	}

	String getWinnerPartnerName() {
		return MediatorUtils.getPartnerName(winner);
	}

	/**
	 * Only a chosen winner receives the expire event; without one, nothing is sent.
	 */
	void onAdExpired() {
		if(winner!=null) {
			LVDOAdUtil.fireImpressionOrClickTrack2(winner, LVDOConstants.LVDOAdStatus.AD_EXPIRE_EVENT.getEventName());
		}
	}

	/**
	 * Records a no-fill and fires at most one tracking event per state. Before the auction ends,
	 * the status derived from errorCode is sent only if the mediator had none. After it ends, a
	 * mediator with no status or with TIMEOUT is marked AD_NOT_AVAILABLE_AFTER_AUCTION instead.
	 */
	void onNoFill(Mediator mediator, int errorCode) {

		mediator.setHasAd(false);
		mediator.setErrorCode(errorCode);
		mediator.setResponseTime(System.currentTimeMillis() - startTime);

		synchronized (MediationManager.this) {

			// A status that is already set means the partner answered more than once; this is only
			// logged.
			if (mediator.getAdStatus() != null) {
				ChocolateLogger.w(TAG,
						" NO FILL BUT MULTIPLE RESPONSE : " + mediator);

			}

			if(!finished.get()) {
				if(mediator.getAdStatus() == null ){
					ChocolateLogger.d(TAG,
							"FIRING UI FOR : " + mediator);
					mediator.setAdStatus(LVDOAdUtil.getAdStatusForCode(errorCode));
					LVDOAdUtil.fireTrackEvent2(mediator);
				}
			} else {
				if(mediator.getAdStatus() == null || mediator.getAdStatus() == LVDOConstants.LVDOAdStatus.TIMEOUT) {
					ChocolateLogger.d(TAG,
							" FIRING UI_TO FOR : " + mediator);
					mediator.setAdStatus(LVDOConstants.LVDOAdStatus.AD_NOT_AVAILABLE_AFTER_AUCTION);
					LVDOAdUtil.fireTrackEvent2(mediator);
				}
			}
		}
	}
	/**
	 * Stores the native object or view. While no winner exists and the auction is open, it ends
	 * the auction as soon as every mediator has a status, instead of waiting for the timer.
	 * isAllResponded counts only mediators with a status, so onFill or onNoFill must have run for
	 * this mediator first for it to count.
	 */
	void onResponseReceived(Mediator mediator, Object lvdoNative, View view) {
		if (lvdoNative != null) {
			mediator.setNativeAdObject(lvdoNative);
		}
		if (view != null) {
			mediator.setAdView(view);
		}
		ChocolateLogger.d(TAG, "Response Received for " + MediatorUtils.getPartnerName(mediator) + " status: " + MediatorUtils.getAdStatus(mediator));
		synchronized (MediationManager.this) {
			if (winner == null && !finished.get()) {
				if (isAllResponded()) {
					// Cancelling keeps the pending TimeoutTask from calling performActionWhenDone
					// a second time.
					timeoutTask.cancel();
					performActionWhenDone();
				} else {
					ChocolateLogger.d(TAG, "Waiting for all partners to respond...");
				}
			}
		}
	}

	/**
	 * Marks a fill. Before the auction ends it sends AD_AVAILABLE unless that status was already
	 * set. After it ends, each fill is reported as AD_AVAILABLE_AFTER_AUCTION, so late fills are
	 * tracked but never loaded as the winner.
	 */
	void onFill(Mediator mediator) {

		mediator.setHasAd(true);
		mediator.setResponseTime(System.currentTimeMillis() - startTime);

		synchronized (MediationManager.this) {
			if (mediator.getAdStatus() != null) {
				ChocolateLogger.w(TAG,
						" FILL BUT MULTIPLE RESPONSE : " + mediator);

			}

			if(!finished.get()) {
				if(mediator.getAdStatus() == null || mediator.getAdStatus() != LVDOConstants.LVDOAdStatus.AD_AVAILABLE) {
                    ChocolateLogger.d(TAG,
                            " FIRING SI FOR : " + mediator);
                    mediator.setAdStatus(LVDOConstants.LVDOAdStatus.AD_AVAILABLE);
                    LVDOAdUtil.fireTrackEvent2(mediator);
                }
			} else {
				ChocolateLogger.d(TAG,
						" FIRING SI_TO FOR : " + mediator);
				mediator.setAdStatus(LVDOConstants.LVDOAdStatus.AD_AVAILABLE_AFTER_AUCTION);
				LVDOAdUtil.fireTrackEvent2(mediator);
			}
		}
	}

	/**
	 * adCount is stored before fetchConfig because processResponse later hands it to each
	 * mediator.
	 */
	void requestNative(Context context, AdRequest adRequest, int adCount, String placementId) {
		this.adCount = adCount;
		configure(context, AdSize.NATIVE, adRequest, placementId);
		fetchConfig(context);
	}

	/**
	 * Each request method follows the same order, configure and then fetchConfig; they differ only
	 * in the ad size passed.
	 */
	void requestBanner(Context context, AdRequest adRequest, AdSize adSize, String placementId) {
		configure(context, adSize, adRequest, placementId);
		fetchConfig(context);
	}

	void requestInterstitial(Context context, AdRequest adRequest, String placementId) {
		configure(context, AdSize.INTERSTITIAL, adRequest, placementId);
		fetchConfig(context);
	}

	void requestWithSize(Context context, AdRequest adRequest, AdSize adSize, String placementId) {
		configure(context, adSize, adRequest, placementId);
		fetchConfig(context);
	}

	void requestDefault(Context context, AdRequest adRequest, String placementId) {
		configure(context, AdSize.DEFAULT, adRequest, placementId);
		fetchConfig(context);
	}

	/**
	 * Results with any other request code are dropped without effect.
	 */
	@Override
	public void onHandleWebServiceResult(WebServiceResult webServiceResult) {
		// 777 is the request code of the config request
		if (webServiceResult.getRequestCode() == 777) {
			handleResult(webServiceResult);
		}
	}

	/**
	 * Works asynchronously: the GDPR status arrives in a callback, and only status 0 proceeds. It
	 * counts a session, then uses the cached API key or fetches one before starting the config
	 * job. Any other status reports error 12 and saves that status for tracking.
	 */
	private void fetchConfig(final Context context) {
		GDPRUtil.requestGdprStatus(context, new GDPRUtil.GDPRStatusListener() {

			@Override
			public void onGDPRStatus(int status) {
				if (status == 0) {
					ChocolateInternal.incrementSession2(context);

					apiKey = LVDOAdUtil.getApiKey();

					if (apiKey == null) {

						LVDOAdUtil.fetchApiKey(context, new LVDOAdUtil.ApiKeyCallback() {

							@Override
							public void onFoundApiKey(String apiKey) {
								MediationManager.this.apiKey = apiKey;
								// Reads the field that was just set, so the mediators later
								// receive this same key through setAdUnitId2.
								new GetConfigNetworkJobThread(MediationManager.this, getConfigUrl(), buildConfig(MediationManager.this.apiKey)).startNetworkJob();
							}

							@Override
							public void onApiKeyNotFound() {
								// No api key.
								MediationManager.this.handleAdError(8, null);
							}
						});
					} else {

						new GetConfigNetworkJobThread(MediationManager.this, getConfigUrl(), buildConfig(apiKey)).startNetworkJob();
					}
				} else {
					// The GDPR status does not allow loading an ad.
					MediationManager.this.handleAdError(12, null);
					TrackingHelper.saveGdprStatus(contextRef.get(), status);
				}
			}
		});
	}

	private String getConfigUrl() {
		return "https://config.example/adserver/ssp/getconfig";
	}

	/**
	 * Builds the config request body from the API key, ad type, size, a fixed string and the
	 * placement. It adds optional age and gender from the request, plus device type, advertising
	 * id, connection type, internal config, A/B test, session count and purchase totals, all read
	 * through the weak context.
	 */
	private PostGetConfig buildConfig(String apiKey) {
		PostGetConfig config = new PostGetConfig(
				apiKey,
				adType,
				adSize,
				"4.2.0",
				placementId
		);

		if (adRequest != null && adRequest.getAge() != null) {
			// Age is held as a string and converted with parseIntSafely before it is sent.
			config.setAge(LVDOAdUtil.parseIntSafely(adRequest.getAge()));
		}

		if (adRequest != null && adRequest.getGender() != null) {
			config.setGender(adRequest.getGender());
		}

		config.setDeviceType(LVDOAdUtil.getDeviceType(contextRef.get()));

		config.setAdvertisingId(LVDOAdUtil.getAdIdentifier(contextRef.get()))
				.setConnectionType(LVDOAdUtil.getConnectionType(contextRef.get()));

		JSONObject clientData = Chocolate.getInternalConfig(contextRef.get());


		// An empty internal config object is left out rather than sent.
		if (clientData != null && clientData.length() > 0) {
			config.setInternalConfig(clientData);
		}

		JSONObject abTest = ChocolateInternal.getAbTest(contextRef.get(), adType);
		if (abTest != null) {
			config.setAbTest(abTest);
		}

		config.setSessionCount(ChocolateInternal.getSessionCount(contextRef.get()));

		config.setTotalInAppPurchases(Chocolate.getTotalInAppPurchases(contextRef.get()));

		return config;
	}

	/**
	 * Status code 0 with parsed data goes on to processResponse, and status 0 without data reports
	 * error 2. Any other status passes the result's own error code to handleAdError.
	 */
	private void handleResult(WebServiceResult webServiceResult) {
		if (webServiceResult.getStatusCode() == 0) {

			MediationResponse mediationResponse = (MediationResponse) webServiceResult.getData();

			if (mediationResponse != null) {
				processResponse(mediationResponse);

			} else {
				// No data parsed.
				handleAdError(2, null);
			}

		} else {

			handleAdError(webServiceResult.getErrorCode(), null);
		}
	}

	/**
	 * Turns the server response into running requests. It filters partners by the request, applies
	 * server-side cap, pace and enable rules, builds one mediator per partner name, drops those
	 * that cannot serve, sorts by priority, applies COPPA, starts the timeout and calls loadAd on
	 * each mediator on the UI thread.
	 */
	private void processResponse(MediationResponse mediationResponse) {

		// Replaced on every response, so mediators from an earlier request are not reused.
		mediators = new ArrayList<Mediator>(16);
		s2sEnabled = mediationResponse.isS2sEnabled();

		List<Partner> partners = filterPartners(mediationResponse.getPartners());

		if (partners.size() == 0) {
			ChocolateLogger.w(TAG, "warning: no partners; returning no fill");
			handleAdError(0, null);
			return;
		}

		capLimit = mediationResponse.getCapLimit();
		capInterval = mediationResponse.getCapInterval();
		bannerRefreshSeconds = mediationResponse.getBannerAdRefreshSeconds();

		// A non-null status means the cap limit, interval, pace or enabled flag blocks this ad
		// type. Error 0 is then reported and the block event is posted to the tracker instead of
		// running an auction.
		LVDOConstants.LVDOAdStatus blockStatus = ChocolateInternal.checkAdBlock(contextRef.get(),
				adType,
				mediationResponse.getCapInterval(),
				mediationResponse.getCapLimit(),
				mediationResponse.getPace(),
				mediationResponse.isAdEnabled());

		if (blockStatus != null) {
			ChocolateLogger.w(TAG, "warning: reached ad control limits set by server; returning no fill: " + blockStatus);

			handleAdError(0, null);

			TrackingHelper.postAuctionEvent(contextRef.get(),
					mediationResponse.getAuctionId(),
					blockStatus.getEventName(),
					null,
					null,
					null,
					null,
					mediationResponse.getSecret(),
					mediationResponse.getTrackerEndPoint());
			return;
		}

		// associate mediation responses with actual partner objects, and fill in from mediation manager logic
		Map<String, Mediator> mediatorMap = new HashMap<String, Mediator>(16);

		for (int i = 0; i < partners.size(); i++) {

			Partner partner = partners.get(i);

			partner.setAdType(adType);

			// Partners that share a name collapse into one mediator: entries A, B, A give two
			// mediators, and the second A is added to the first as a related partner.
			if (mediatorMap.containsKey(partner.getPartnerName())) {
				Mediator m = mediatorMap.get(partner.getPartnerName());
				m.addRelatedPartner(partner);
				continue;
			}

			Mediator mediator = MediationPartnerFactoryUtil.createMediator(partner, contextRef.get());

			if(mediator == null) {
				ChocolateLogger.w(TAG, "Skipping mediation on partner: " + (partner != null ? partner.getPartnerName() : "Null") + " adapter does not exist.");
				continue;
			}

			mediatorMap.put(partner.getPartnerName(), mediator);

			// Compared with the device's API level; on a device that is too old, the partner is
			// skipped.
			if(Build.VERSION.SDK_INT < mediator.minSDKIntVersion()){
				ChocolateLogger.e(TAG, "Skipping mediation on partner: " + MediatorUtils.getPartnerName(mediator) + " min sdk not met: "
						+ mediator.minSDKIntVersion() + " device: " + Build.VERSION.SDK_INT);

				continue;
			}

			mediator.setAdSize2(adSize);
			// for banner requests, skip partners that do not support banners
            if(adType.contains("banner") && !mediator.isBannerSupported())
                continue;
			mediator.setTemplate(adCount);
			mediator.setPlacement(placementId);
			mediator.setPrefetch(prefetch);
			// associate each mediator with the api key
			mediator.setAdUnitId2(apiKey);
			mediator.setAuctionId(mediationResponse.getAuctionId());
			mediator.setResponseUrl(mediationResponse.getSecret());
			mediator.setLvdoAdRequest(adRequest);
			mediator.setTrackingUrl(mediationResponse.getTrackerEndPoint());
			mediator.setAuctionUrlTemplate(mediationResponse.getTrackingUrl());
      mediator.setImpressionOrClickTrackingUrl(mediationResponse.getTracker());
			mediator.setRewardAdCompleteUrl(mediationResponse.getRewardAdCompleteUrl());

			// A partner that already has a request of this ad type in flight is rejected and
			// tracked as CONCURRENT_REJECT, unless it allows concurrency. Otherwise the
			// in-progress flag is set here; handleAdError clears it when given that mediator.
			if(MediationStateManager.isAdRequestInProgress(MediatorUtils.getPartnerName(mediator), adType)){
				// some mediators do not allow concurrent requests of the same type
				if(!mediator.isConcurrentRequestAllowed(adType)){
                    ChocolateLogger.e(TAG, "Concurrent request of this type not allowed by this mediator: "+ MediatorUtils.getPartnerName(mediator) + " "
							+ adType);
                    mediator.setAdStatus(LVDOConstants.LVDOAdStatus.CONCURRENT_REJECT);
                    LVDOAdUtil.fireTrackEvent2(mediator);
                    continue;
                }
            }else{
                MediationStateManager.setAdRequestInProgress2(MediatorUtils.getPartnerName(mediator),
                        adType, true);
            }

			// The subclass attaches its listeners here, before loadAd is called below.
			setAdListener(partner, mediator);

			mediators.add(mediator);
		}

		// if there are no valid type-compatible mediators at this point, there is nobody we can send it to, must return no-fill
		if (mediators.isEmpty()) {
			ChocolateLogger.w("medlogs", "There are no mediation partners; no auction");
			handleAdError(0, null);
			return;
		}

		// Sorting comes before loading, so loadAd is called in priority order.
		MediatorUtils.sortByPriority(mediators);

		applyCoppa(mediationResponse);

		ChocolateLogger.d("testlogs","Time Taken For Yield Optimization And Initialization Of Parallel Request for mediators");

		ChocolateLogger.d(TAG, "START TIMER");
		// Taken only after all filtering, so response times leave out config and setup time.
		startTime = System.currentTimeMillis();

		final Timer timer = new Timer();

		timeoutTask = new TimeoutTask();

		// Prefetch requests wait up to 35000 ms and others 6000 ms before the auction is forced to
		// finish.
		timer.schedule(timeoutTask, prefetch ? 35000L
											 : 6000L);

		// All loads start in one UI-thread pass; an exception from one mediator is logged and the
		// loop moves on to the next.
		LVDOAdUtil.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ChocolateLogger.d(TAG, "About to request to list of mediators size: " + mediators.size());

				for (int i = 0; i < mediators.size(); i++) {

					try {
						Mediator mediator = mediators.get(i);

						ChocolateLogger.d(TAG, "Requesting to.." + mediator);

						mediator.loadAd();

					} catch (Exception e) {
						ChocolateLogger.e(TAG, "mediator.fetchAd() ", e);
					}
				}
			}
		});
	}

    /**
     * Keeps only the partners named in the request. With no names, or with ALL among them, the
     * list is returned untouched. Otherwise it is edited in place, walking backwards so that
     * removals don't shift indexes not yet visited: requested [X] and partners [X, Y, X] leave [X,
     * X].
     */
    private List<Partner> filterPartners(List<Partner> partnerList) {
        if(adRequest != null && adRequest.getPartnerNames() != null && adRequest.getPartnerNames().size() > 0){
           Set<String> requestedPartnerNames = new HashSet<String>();
           for(int i=0;i<adRequest.getPartnerNames().size();i++){
                LVDOConstants.PARTNER requestedPartner = adRequest.getPartnerNames().get(i);
                if(requestedPartner.toString().equals(LVDOConstants.PARTNER.ALL.toString())) {
                  return partnerList;
                } else {
                  requestedPartnerNames.add(requestedPartner.toString());
                }
           }

           if(requestedPartnerNames.size() > 0){
              for(int i = partnerList.size()-1 ; i >= 0; i--) {
                 if(!requestedPartnerNames.contains(partnerList.get(i).getPartnerName())){
                   partnerList.remove(i);
                 }
              }
           }
        }

        return partnerList;
    }

	/**
	 * True when every mediator has a status; an empty list counts as all responded.
	 */
	private boolean isAllResponded() {
		for (int i = 0; i < mediators.size(); i++) {
			if (mediators.get(i).getAdStatus() == null) {
				return false;
			}
		}
		return true;
	}

    /**
     * Acts only when shouldApplyCoppa is true. A non-empty server value other than "False", in any
     * case, enables COPPA; a null, empty or "false" value disables it.
     */
    private void applyCoppa(MediationResponse response){
	   String coppaFromServer = response.getCoppa();
	   ChocolateLogger.d(TAG, "Coppa from response: " + coppaFromServer);
       if(adRequest.shouldApplyCoppa()){
          if(!TextUtils.isEmpty(coppaFromServer) && !coppaFromServer.equalsIgnoreCase(COPPA_FALSE)){
            adRequest.setCOPPAEnabled(true);
          }else{
            // refreshed coppa from server.
            adRequest.setCOPPAEnabled(false);
          }
       }
    }

	/**
	 * Runs on the Timer's own thread, not the UI thread, and ends the auction with whatever
	 * responses have arrived.
	 */
	private class TimeoutTask extends TimerTask {

		@Override
		public void run() {
			ChocolateLogger.d(TAG, "TIMEOUT OCCURRED");
			performActionWhenDone();
		}
	}

	/**
	 * The WON tracking event fires on the calling thread, while loadWinner is posted to the UI
	 * thread; the null branch inside runs only when called with null.
	 */
	private void notifyWinner(final Mediator winner) {
		if (winner != null) {
			ChocolateLogger.d(TAG, "FIRING WIN FOR : " + winner);
			winner.setAdStatus(LVDOConstants.LVDOAdStatus.WON);
			LVDOAdUtil.fireTrackEvent2(winner);
		}

		LVDOAdUtil.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (winner != null) {

					loadWinner(winner);
					ChocolateLogger.d(TAG, "Winner is : " + winner);

				} else {

					handleAdError(0, null);
				}
			}
		});
	}

	/**
	 * The base version only clears the in-progress flag for the mediator's partner and ad type,
	 * and does nothing for a null mediator; it is protected and non-final, so subclasses can
	 * override it.
	 */
	protected void handleAdError(int errorCode, Mediator mediator) {
		if (mediator != null) {
			MediationStateManager.setAdRequestInProgress2(MediatorUtils.getPartnerName(mediator), adType, false);
		}
	}

}
