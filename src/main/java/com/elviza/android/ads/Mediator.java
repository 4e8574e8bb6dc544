/*
 * Base class for one ad partner adapter in a mediated auction: it holds the partner, the
 * listeners, the loaded view or native object and the auction outcome. Subclasses supply the
 * network-specific loading, showing, pausing and cleanup through the abstract hooks and the
 * do-nothing defaults. loadAd dispatches on the partner type string to the matching hook. Once an
 * auction has set the status, response time and url templates, the build methods fill placeholder
 * keywords in those templates to produce auction, impression and reward tracking urls. A shared
 * comparator orders partners by configured order, then yield, then ad network id.
 */
package com.elviza.android.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public abstract class Mediator {
    private static final String TAG = "Mediator";

    /**
     * All needed replace keyword
     */
    static final String PARTNER_ID_KEY = "PARTNER_ID";
    static final String STATUS_KEY = "STATUS";
    static final String MEASURE_KEY = "MEASURE";
    static final String RESPONSE_TIME_KEY = "RESPONSE_TIME";
    static final String YIELD_KEY = "YIELD";

    /**
     * The keys below are filled only by buildRewardTrackingUrl, which also fills PARTNER_ID_KEY.
     * Every key is substituted with String.replace, so all occurrences in a template are filled,
     * not just the first.
     */
    private static final String TIMESTAMP_KEY = "TIMESTAMP";
    private static final String DIGEST_KEY = "DIGEST";
    private static final String USER_ID_KEY = "USER_ID";
    private static final String NAME_KEY = "NAME";
    private static final String AMOUNT_KEY = "AMOUNT";

    protected String mAdUnitID;


        public Partner mPartner;
        protected String mPlacement;
        public Context mContext;
        protected MediationNativeAdListener nativeAdListener;
        public MediationInterstitialListener mInterstitialListener;
        protected MediationBannerListener mBannerListener;

        protected AdSize mAdSize;


        /**
         * Preroll Video
         */
        protected MediationPrerollVideoListener mPrerollVideoListener;

        /**
         * Reward Video
         */
        public MediationRewardVideoListener mMediationRewardVideoListener;
        protected AdRequest mLvdoAdRequest;

        private int errorCode;

        private View view;
        private Object nativeAdObject;
        /**
         * getRelatedPartners returns this live list, so callers that add to it change this
         * mediator's state. addRelatedPartner appends entries in call order.
         */
        private LinkedList<Partner> relatedPartners = new LinkedList<>();
        private MediaController mediaController;
        private LVDOConstants.LVDOAdStatus adStatus;
        private String auctionUrlTemplate;
        private String impressionUrlTemplate;
        private String rewardAdCompleteUrl;
        private String trackingUrl;
        private String renderUrl;
        private long responseTime;
        private String auctionId;
        private boolean hasAd;
        private boolean loaded;
        private String responseUrl;
        /**
         * Selects which response-time threshold sendNoFillTracker applies, and is exposed to
         * subclasses through isPrefetch.
         */
        private boolean prefetch;

        protected int template;

        public long startTime;

        // Constructor
        public Mediator(Partner partner, Context context) {
            // Neither argument is checked, but loadAd, the build methods and sendNoFillTracker's
            // callers rely on mPartner, so it must not be null when they run.
            this.mPartner = partner;
            this.mContext = context;
        }

        /**
         * Getter/Setter
         */

        long getResponseTime() {
            return responseTime;
        }

        void setResponseTime(long responseTime) {
            this.responseTime = responseTime;
        }

        void setAdStatus(LVDOConstants.LVDOAdStatus adStatus) {
            this.adStatus = adStatus;
        }

        LVDOConstants.LVDOAdStatus getAdStatus() {
            return adStatus;
        }

        void setPlacement(String placement) {
            mPlacement = placement;
        }

        String getRewardAdCompleteUrl() {
            return rewardAdCompleteUrl;
        }

        void setRewardAdCompleteUrl(String rewardAdCompleteUrl) {
            this.rewardAdCompleteUrl = rewardAdCompleteUrl;
        }

        String getTrackingUrl() {
            return trackingUrl;
        }

        void setTrackingUrl(String trackingUrl) {
            this.trackingUrl = trackingUrl;
        }

        String getRenderUrl() {
            return renderUrl;
        }

        void setRenderUrl(String renderUrl) {
            this.renderUrl = renderUrl;
        }

        void setAuctionId(String auctionId) {
            this.auctionId = auctionId;
        }

        String getAuctionId() {
            return auctionId;
        }

        void setHasAd(boolean hasAd) {
            this.hasAd = hasAd;
        }

        boolean isHasAd() {
            return hasAd;
        }

        void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        boolean isLoaded() {
            return loaded;
        }

        void setResponseUrl(String responseUrl) {
            this.responseUrl = responseUrl;
        }

        String getResponseUrl() {
            return responseUrl;
        }

        boolean isWinner() {
            // Only an explicit WON status counts, so a mediator with no status yet is not a
            // winner.
            return adStatus != null && (adStatus == LVDOConstants.LVDOAdStatus.WON);
        }

        void pauseAd() {
            pause();
        }

        void resumeAd() {
            resume();
        }

        /**
         * Loads the ad matching the partner's type.
         */
        void loadAd() {
            // The checks run in this order on substrings of the type, so a type containing both
            // "banner" and "native" loads as a banner. A type that matches none of the five
            // substrings does nothing and fires no listener.
            if (mPartner.getType().contains("banner")) {
                showBannerAd();
            } else if (mPartner.getType().contains("interstitial")) {
                loadInterstitialAd();
            } else if (mPartner.getType().contains("preroll")) {
                loadPreRollAd();
            } else if (mPartner.getType().contains("rewardvideo")) {
                loadRewardedAd();
            } else if (mPartner.getType().contains("native")) {
                loadNativeAd();
            }
        }

        void setMediaController(MediaController mediaController) {
            this.mediaController = mediaController;
        }

        MediaController getMediaController() {
            return mediaController;
        }

        void setTemplate(int template) {
            this.template = template;
        }

        void setAdSize2(AdSize adSize) {
            mAdSize = adSize;
        }

        public View getAdView() {
            return view;
        }

        public int getErrorCode() {
            return errorCode;
        }

        protected Object getNativeAdObject() {
            return nativeAdObject;
        }

        public LinkedList<Partner> getRelatedPartners() {
            return relatedPartners;
        }
        // end getter/setter

        void setAuctionUrlTemplate(String template) {
            this.auctionUrlTemplate = template;
        }

        String buildAuctionUrl(String measure) {
            // Requires setAuctionUrlTemplate to have been called first, and adStatus must be set
            // if the template contains STATUS. Here the measure is supplied by the caller.
            // Example: template "x?p=PARTNER_ID&m=MEASURE" with partner id "p7", measure "m1" and
            // priority 2 gives "x?p=p7&m=m1&pri=2" followed by the version parameter.
            String winnerUrl = auctionUrlTemplate;

            // fill in the auction placeholders
            if (winnerUrl.contains(PARTNER_ID_KEY)) {
                winnerUrl = winnerUrl.replace(PARTNER_ID_KEY, mPartner.getPartnerId());
            }

            if (winnerUrl.contains(STATUS_KEY)) {
                winnerUrl = winnerUrl.replace(STATUS_KEY, adStatus.getStatusCode());
            }

            if (winnerUrl.contains(MEASURE_KEY)) {
                winnerUrl = winnerUrl.replace(MEASURE_KEY, measure);
            }

            if (winnerUrl.contains(RESPONSE_TIME_KEY)) {
                winnerUrl = winnerUrl.replace(RESPONSE_TIME_KEY, "" + responseTime);
            }

            if (winnerUrl.contains(YIELD_KEY)) {
                winnerUrl = winnerUrl.replace(YIELD_KEY, "" + mPartner.getYield());
            }

            // The tab-separated log line lists auction id, partner name, measure, response time,
            // yield and priority, in that order.
            ChocolateLogger.i("auc_res",
                    getAuctionId() + "\t" + mPartner.getPartnerName() + "\t" + measure + "\t" +
                            responseTime + "\t" + mPartner.getYield() + "\t" + mPartner.getPriority());

            // Appended unconditionally after the placeholders are filled, so the priority and
            // version parameters are added even when the template had no placeholders.
            winnerUrl += "&pri=" + mPartner.getPriority() + "&v=4.2.0";

            return winnerUrl;
        }

        void setNativeAdObject(Object nativeAdObject) {
            this.nativeAdObject = nativeAdObject;
        }
        String buildAuctionResultUrl() {
            String winnerUrl = auctionUrlTemplate;

            // fill in the auction placeholders
            if (winnerUrl.contains(PARTNER_ID_KEY)) {
                winnerUrl = winnerUrl.replace(PARTNER_ID_KEY, mPartner.getPartnerId());
            }

            if (winnerUrl.contains(STATUS_KEY)) {
                winnerUrl = winnerUrl.replace(STATUS_KEY, adStatus.getStatusCode());
            }

            if (winnerUrl.contains(MEASURE_KEY)) {
                // The measure comes from adStatus itself, so the status must be set before this
                // call. Otherwise this method matches buildAuctionUrl step for step.
                winnerUrl = winnerUrl.replace(MEASURE_KEY, adStatus.getMeasure());
            }

            if (winnerUrl.contains(RESPONSE_TIME_KEY)) {
                winnerUrl = winnerUrl.replace(RESPONSE_TIME_KEY, "" + responseTime);
            }

            if (winnerUrl.contains(YIELD_KEY)) {
                winnerUrl = winnerUrl.replace(YIELD_KEY, "" + mPartner.getYield());
            }

            ChocolateLogger.i("auc_res",
                    getAuctionId() + "\t" + mPartner.getPartnerName() + "\t" + adStatus.getMeasure() + "\t" +
                            responseTime + "\t" + mPartner.getYield() + "\t" + mPartner.getPriority());

            winnerUrl += "&pri=" + mPartner.getPriority() + "&v=4.2.0";

            return winnerUrl;
        }

        String buildImpressionUrl(String measure) {
            // Fills only the partner id and measure in the template stored by
            // setImpressionOrClickTrackingUrl, and appends no priority or version parameters.
            String winnerUrl = impressionUrlTemplate;

            if (winnerUrl.contains(PARTNER_ID_KEY)) {
                winnerUrl = winnerUrl.replace(PARTNER_ID_KEY, mPartner.getPartnerId());
            }

            if (winnerUrl.contains(MEASURE_KEY)) {
                winnerUrl = winnerUrl.replace(MEASURE_KEY, measure);
            }

            return winnerUrl;
        }

        /**
         * @deprecated please use getAdView
         */
        @Deprecated
        protected View getView() {
            return getAdView();
        }

        /**
         * @deprecated please use setAdView
         */
        @Deprecated
        public void saveView(View view) {
            setAdView(view);
        }

        public void sendNoFillTracker(Context context, Mediator mediator, Partner lvdoPartner, int respTime) {
            // Classifies a no-fill by how long the partner took to respond, using a limit of 35
            // 000 ms while prefetching and 6 000 ms otherwise. Slower responses are saved as
            // AD_NOT_AVAILABLE_AFTER_AUCTION and faster ones as RESPONSE_EMPTY. Example: an 8 000
            // ms no-fill is recorded as AD_NOT_AVAILABLE_AFTER_AUCTION on a normal request but as
            // RESPONSE_EMPTY during prefetch. The comparison is strict, so exactly 6 000 ms counts
            // as fast.
            if (prefetch) {
                // slow response while prefetching
                if (respTime > 35000) {
                    TrackingHelper.saveMediatorPartner(context, mediator, lvdoPartner,
                            respTime, LVDOConstants.LVDOAdStatus.AD_NOT_AVAILABLE_AFTER_AUCTION.getMeasure());
                } else {
                    //empy response
                    TrackingHelper.saveMediatorPartner(context, mediator, lvdoPartner,
                            respTime, LVDOConstants.LVDOAdStatus.RESPONSE_EMPTY.getMeasure());
                }
            } else {
                //not prefetch
                if (respTime > 6000) {
                    // slow response, treated as "timeout"
                    TrackingHelper.saveMediatorPartner(context, mediator, lvdoPartner,
                            respTime, LVDOConstants.LVDOAdStatus.AD_NOT_AVAILABLE_AFTER_AUCTION.getMeasure());
                } else {
                    // responded faster
                    TrackingHelper.saveMediatorPartner(context, mediator, lvdoPartner,
                            respTime, LVDOConstants.LVDOAdStatus.RESPONSE_EMPTY.getMeasure());
                }
            }
        }

        public void setAdView(View adView) {
            this.view = adView;
        }

        protected void init(Context context, List<Partner> waterfall) {
            // Do nothing by default
        }

        protected void nativePrefetch(Context context, List<Partner> waterfall) {
            // Do nothing by default
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setImpressionOrClickTrackingUrl(String impressionOrClickTrackingUrl) {
            this.impressionUrlTemplate = impressionOrClickTrackingUrl;
        }

        protected void setPrefetch(boolean prefetch) {
            this.prefetch = prefetch;
        }

        /**
         * Getter/Setter for the listeners
         */

        void setNativeAdListener(MediationNativeAdListener adListener) {
            this.nativeAdListener = adListener;
        }

        void setBannerListener(MediationBannerListener bannerListener) {
            this.mBannerListener = bannerListener;
        }

        void setInterstitialListener(MediationInterstitialListener interstitialListener) {
            this.mInterstitialListener = interstitialListener;
        }

        void setPrerollVideoListener(MediationPrerollVideoListener prerollVideoListener) {
            this.mPrerollVideoListener = prerollVideoListener;
        }

        void setRewardVideoListener(MediationRewardVideoListener rewardedAdListener) {
            this.mMediationRewardVideoListener = rewardedAdListener;
        }


        void addRelatedPartner(Partner relatedPartner) {
            relatedPartners.add(relatedPartner);
        }

        void setLvdoAdRequest(Object lvdoAdRequest) {
            // The cast throws ClassCastException when the argument is not an AdRequest; null is
            // stored as is.
            this.mLvdoAdRequest = (AdRequest) lvdoAdRequest;
        }

        void setAdUnitId2(String adUnitId) {
            this.mAdUnitID = adUnitId;
        }

        /**
         * Optional. Should work with most partners. User should be able to use this flag as needed
         */
        protected boolean isAdReadyToShow() {
            // By default, readiness just means having won the auction. Subclasses can add their
            // own checks.
            return isWinner();
        }

        /**
         * Required to determine if partner supports banner for requested dimensions
         */
        protected boolean isBannerSupported() {
            // Only 300x250 is supported by default, and any other size returns false. mAdSize must
            // already be set through setAdSize2, since it is read without a check.
            return mAdSize.getWidth() == 300 && mAdSize.getHeight() == 250;
        }

        /**
         * Optional. Default is false
         */
        protected boolean isConcurrentRequestAllowed(String placement) {
            return false;
        }

        /**
         * Optional. To provide custom GDPR implementation
         */
        protected boolean isGDPRReady() {
            return false;
        }

        protected boolean isPrefetch() {
            return prefetch;
        }

        protected boolean isTestModeEnabled() {
            // Reads the global test-mode flag on Chocolate, so every mediator reports the same
            // value unless a subclass overrides this.
            return Chocolate.isTestModeEnabled();
        }

        /**
         * Optional. To provide if skip button overlay should be enabled by us. Default is true.
         */
        protected boolean isSkipButtonOverlayEnabled() {
            return true;
        }

        /**
         * Required. Takes care of creating the banner.
         */
        protected abstract void showBannerAd();

        /**
         * Required. Takes care of creating the interstitial
         */
        protected abstract void loadInterstitialAd();

        /**
         * API to show the interstitial. load interstitial and show interstitial
         */
        protected abstract void showInterstitialAd();

        /**
         * Required. Takes care of creating the push down view.
         */
        protected abstract void showPushdownAd();

        protected void loadPreRollAd() {
            // Do nothing by default
        }

        protected void showPreRollAd(ViewGroup group) {
            // Do nothing by default
        }

        protected void loadRewardedAd() {
            // Do nothing by default
        }

        protected void showRewardedAd() {
            // Do nothing by default
        }

        protected View renderNativeAdView() {
            // Do nothing by default
            return null;
        }

        protected void loadNativeAd() {
            // Do nothing by default
        }

        protected void fireMediatorImpressionEvent() {
            // Do nothing by default
        }

        protected void destroyNative() {
            // Do nothing by default
        }

        protected abstract void pause();

        protected abstract void resume();

        /**
         * Clean up all references to listeners to avoid memory leaks.
         */
        protected abstract void clear();

        protected int minSDKIntVersion() {
            // The default minimum is API level 17, and subclasses can raise it.
            return android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
        }


        /**
         * Orders partners by order, then by yield, then by ad network id.
         */
        protected final static Comparator<Partner> partnerComparator = new Comparator<Partner>() {
            @Override
            public int compare(Partner o1, Partner o2) {
                // An order of 0 means unset. Two set orders compare ascending, and a set order
                // always sorts before an unset one. Two unset or equal orders fall through to the
                // yield check. Example: orders 3 and 0 return -1 at once, while orders 2 and 2 or
                // 0 and 0 go on to compare yield.
                if (o1.getOrder() != 0 &&  o2.getOrder() != 0) {
                    if (o1.getOrder() < o2.getOrder()) {
                        return -1;
                    } else if (o1.getOrder() > o2.getOrder()) {
                        return 1;
                    }
                } else if (o1.getOrder() != 0) {
                    return -1;
                } else if (o2.getOrder() != 0) {
                    return 1;
                }

                // Higher yield comes first, then higher ad network id, and a tie on all three
                // returns 0. Example: with equal order, yields 1.5 and 2.0 return 1, which puts
                // the 2.0 partner first.
                if (o1.getYield() > o2.getYield()) {
                    return -1;
                } else if (o1.getYield() < o2.getYield()) {
                    return 1;
                }

                if (o1.getAdNetworkId() > o2.getAdNetworkId()) {
                    return -1;
                } else if (o1.getAdNetworkId() < o2.getAdNetworkId()) {
                    return 1;
                }

                return 0;
            }
        };

        @Override
        public String toString() {

            // Reads the partner fields through MediatorUtils, so a null mPartner prints null, -1
            // or 0 instead of throwing.
            return "Mediator(" + MediatorUtils.getPartnerName(this) + ")" +
                    "  Priority: " + MediatorUtils.getPartnerPriority(this) +
                    "  Yield: " + MediatorUtils.getPartnerYield(this) +
                    "  Type: " + MediatorUtils.getPartnerType(this) +
                    "  Response Time: " + this.getResponseTime() +
                    "  hasAd ->" + this.hasAd +
                    "  isWinner -> " + this.isWinner() +
                    "  AuctionId: " + this.auctionId +
                    "  Status: " + this.adStatus;
        }

    /**
     * Fills the placeholders of the stored reward url in place and returns it.
     */
    String buildRewardTrackingUrl(String requestId, String userId, String name, String amount, String appId,
                                  boolean needDigest) {

        // When no reward url has been stored, this logs a warning, returns an empty string and
        // leaves the field unchanged.
        if (TextUtils.isEmpty(this.rewardAdCompleteUrl)) {
            ChocolateLogger.w(TAG, "getRewardAdTrackingUrl failed. uuuuu. mRewardAdCompleteUrl is empty.");
            return "";
        }

        // Each fill rewrites the stored field. After one call the filled placeholders are gone, so
        // later calls return the same url with its first timestamp and digest.
        if (rewardAdCompleteUrl.contains(PARTNER_ID_KEY)) {
            rewardAdCompleteUrl = rewardAdCompleteUrl.replace(PARTNER_ID_KEY, mPartner.getPartnerId());
        }

        if (rewardAdCompleteUrl.contains(USER_ID_KEY)) {
            // User id, name and amount are url-encoded before they go into the url, but the digest
            // below hashes their raw values.
            rewardAdCompleteUrl = rewardAdCompleteUrl.replace(USER_ID_KEY, urlEncode(userId));
        }

        if (rewardAdCompleteUrl.contains(NAME_KEY)) {
            rewardAdCompleteUrl = rewardAdCompleteUrl.replace(NAME_KEY, urlEncode(name));
        }

        if (rewardAdCompleteUrl.contains(AMOUNT_KEY)) {
            rewardAdCompleteUrl = rewardAdCompleteUrl.replace(AMOUNT_KEY, urlEncode(amount));
        }

        // The timestamp is captured once so that the TIMESTAMP placeholder and the digest use the
        // same value. The digest includes it even when the url has no TIMESTAMP placeholder.
        final long ts = System.currentTimeMillis();
        if (rewardAdCompleteUrl.contains(TIMESTAMP_KEY)) {
            rewardAdCompleteUrl = rewardAdCompleteUrl.replace(TIMESTAMP_KEY, "" + ts);
        }

        // The digest is computed only when the placeholder is present and needDigest is true;
        // otherwise any DIGEST placeholder stays in the url unfilled.
        if (rewardAdCompleteUrl.contains(DIGEST_KEY) && needDigest) {
            StringBuilder hashContent = new StringBuilder();
            // The fields are concatenated with no separator, in the order request id, app id, user
            // id, amount, name, timestamp. A null value appends the text "null".
            hashContent.append(requestId).append(appId).append(userId).append(amount).append(name).append(ts);
            ChocolateLogger.i(TAG, "getRewardAdTrackingUrl uuuuu. digest before SHA: " + hashContent.toString());

            String shaStr = "";
            try {
                // SHA-256 hex is applied twice: the second pass hashes the hex string produced by
                // the first. If hashing throws, the placeholder is replaced with an empty string.
                shaStr = LVDOAdUtil.sha256Hex(LVDOAdUtil.sha256Hex(hashContent.toString()));
            } catch (Exception ex) {
                ChocolateLogger.e(TAG, "getSHA256 failed. uuuuu.", ex);
            }

            rewardAdCompleteUrl = rewardAdCompleteUrl.replace(DIGEST_KEY, shaStr);
        }

        return rewardAdCompleteUrl;
    }

    private String urlEncode(String input) {
        try {
            // Null or empty input yields an empty string. Other input is form-encoded as UTF-8, so
            // a space becomes '+'. If encoding throws, the raw input is returned.
            return (input == null || input.isEmpty()) ? "" : URLEncoder.encode(input, "UTF-8");
        } catch ( Exception ex ) {
            return input;
        }
    }
}
