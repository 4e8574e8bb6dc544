/*
 * Holds the parsed config response for one auction: partners, auction id, tracking endpoints,
 * reward completion URL, COPPA value, server-side ad limits and banner refresh time.
 * MediationManager reads it in processResponse to filter partners, apply limits and COPPA, and
 * configure each mediator.
 */
package com.elviza.android.ads;

import java.util.ArrayList;
import java.util.List;

class MediationResponse {

	enum CapInterval {
		/**
		 * Passed with the cap limit and pace to the ad-block check.
		 */
		hour, day
	}

	/**
	 * getPartners returns this same list, so filtering in MediationManager removes entries from it
	 * in place.
	 */
	private List<Partner> partners = new ArrayList<Partner>();

	private String trackingUrl;

	private String auctionId;

	private String rewardAdCompleteUrl;

	private String coppa;

	private int capLimit;

	private CapInterval capInterval;

	/**
	 * Defaults to true, so a response that never sets it leaves ads enabled.
	 */
	private boolean adEnabled = true;

	private int pace;

	/**
	 * Handed to each mediator as its response URL and to postAuctionEvent when ads are blocked.
	 */
	private String secret;

	private String tracker;

	private String trackerEndPoint;

	private boolean s2sEnabled;

	private int bannerAdRefreshSeconds;

	void setPartners(List<Partner> partners) {
		this.partners = partners;
	}

	void setAuctionId(String auctionId) {
		this.auctionId = auctionId;
	}

	void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}

	void setRewardAdCompleteUrl(String rewardAdCompleteUrl) {
		this.rewardAdCompleteUrl = rewardAdCompleteUrl;
	}

	void setCoppa(String coppa){
		this.coppa = coppa;
	}

	void setCapLimit(int capLimit) {
		// Limits above 43000 are clamped: 50000 is stored as 43000, while 100 is kept; values
		// below the limit, negatives included, pass through unchanged.
		if (capLimit > 43000) {
			capLimit = 43000;
		}
		this.capLimit = capLimit;
	}

	void setTrackerEndPoint(String trackerEndPoint) {
		this.trackerEndPoint = trackerEndPoint;
	}

	void setCapInterval(CapInterval capInterval) {
		this.capInterval = capInterval;
	}

	void setAdEnabled(boolean adEnabled) {
		this.adEnabled = adEnabled;
	}

	void setPace(int pace) {
		this.pace = pace;
	}

	void setTracker(String tracker) {
		this.tracker = tracker;
	}

	void setS2sEnabled(boolean s2sEnabled) {
		this.s2sEnabled = s2sEnabled;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setBannerAdRefreshSeconds(int bannerAdRefreshSeconds) {
		this.bannerAdRefreshSeconds = bannerAdRefreshSeconds;
	}

	List<Partner> getPartners() {
		return partners;
	}

	String getAuctionId() {
		return auctionId;
	}

	String getTrackingUrl() {
		return trackingUrl;
	}

	String getRewardAdCompleteUrl() {
		return rewardAdCompleteUrl;
	}

	String getCoppa(){
		return coppa;
	}

	int getCapLimit() {
		return capLimit;
	}

	String getTrackerEndPoint() {
		return trackerEndPoint;
	}

	CapInterval getCapInterval() {
		return capInterval;
	}

	int getPace() {
		return pace;
	}

	boolean isAdEnabled() {
		return adEnabled;
	}

	String getTracker() {
		return tracker;
	}

	boolean isS2sEnabled() {
		return s2sEnabled;
	}

	public String getSecret() {
		return secret;
	}

	public int getBannerAdRefreshSeconds() {
		return bannerAdRefreshSeconds;
	}

	/**
	 * Leaves out the partner list and the banner refresh seconds.
	 */
	@Override
	public String toString() {
		return "auctionId: " + auctionId + " trkUrl: " + trackingUrl + " " +
				"tracker: " + tracker + " trackerEndPoint: " + trackerEndPoint + " isS2SEnabled: " + s2sEnabled +
				" rewardAdCompleteUrl: " + rewardAdCompleteUrl + " coppa: " + coppa + " secret: " + secret + " capLimit: " + capLimit + " " +
				"capInterval: " + capInterval + " pace: " + pace + " ad_enabled: " + adEnabled;
	}
}
