/*
 * Turns mediation and ad events into auction item rows, stores them through TrackingDb on a
 * background work queue, and posts what is stored as one JSON payload. Each save method builds an
 * item (auction id, measure, partner, yield, pri, response time, secret, and the post URL in
 * extra1) and queues its insert; only postAuctionEvent and postMediatorAuctions also post. A post
 * reads back every stored auction, groups its trackers, and on HTTP 200 deletes all stored
 * auctions, so rows wait until some post succeeds. Queued work locks the TrackingDb instance so
 * storing, building the payload and deleting are not interleaved with other work holding that
 * lock.
 */
package com.elviza.android.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TrackingHelper {
    private static final String TAG = "TrackingHelper";

    private TrackingHelper() {
    }

    /**
     * Queues the insert and, when immediate, a post to item.extra1. Any failure, including the
     * post, is only logged, and the stored rows stay for a later successful post.
     */
    private static void saveAuctionItem(final Context context, final boolean immediate, final TrackingDb.AuctionItem item) {
        WorkQueueManager.getInstance().submitEvent(new Runnable() {
            public void run() {
                // Locks the shared instance so the insert, payload build and delete run as one
                // unit with respect to other work holding this lock.
                synchronized(TrackingDb.getInstance(context)) {
                    TrackingDb.getInstance(context).createAuctionItem(item);
                    if (immediate) {
                        try {
                            String uri = item.extra1;
                            // The payload carries every stored auction, not only the item just
                            // saved.
                            JSONObject jsonPayload = TrackingHelper.buildPayload(context);
                            HttpMessage httpMsg = new HttpMessage(uri);
                            HttpMessage.HttpResponse result = httpMsg.post(jsonPayload.toString());
                            ChocolateLogger.d(TAG, "saveAuctionItem: result: " + result);
                            // Only status 200 clears storage. Any other code leaves the rows to be
                            // sent again with the next post.
                            if (result.statusCode == 200) {
                                TrackingDb.getInstance(context).deleteAllAuctions();
                                ChocolateLogger.i(TAG, "posted tracker (2): " + uri);
                            }
                        } catch (Throwable e) {
                            ChocolateLogger.e(TAG, "trackEventSendImmediate() failed", e);
                        }
                    }

                }
            }
        });
    }

    /**
     * True as soon as one mediator's status value equals WON's value; mediators with a null status
     * are skipped. An empty list gives false.
     */
    private static boolean hasWonMediator(List<Mediator> mediators) {
        for(int i = 0; i < mediators.size(); ++i) {
            Mediator m = (Mediator)mediators.get(i);
            if (m.getAdStatus() != null && m.getAdStatus().getValue().equals(LVDOConstants.LVDOAdStatus.WON.getValue())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Wraps the stored auctions with the version "4.2.0". ifa and apikey are added only when some
     * stored tracker carries a GDPR status. The "" + concatenation turns a null saved key into the
     * text "null".
     */
    static JSONObject buildPayload(Context context) throws JSONException {
        JSONObject jsonPayload = new JSONObject();
        jsonPayload.put("version", "4.2.0");
        JSONObject jauctions = buildAuctionsJson(context);
        jsonPayload.put("auctions", jauctions.getJSONArray("auctions"));
        if (jauctions.has("hasGDPR")) {
            jsonPayload.put("ifa", LVDOAdUtil.getAdIdentifier(context));
            jsonPayload.put("apikey", "" + LVDOAdUtil.getSavedApiKey(context));
        }

        return jsonPayload;
    }

    /**
     * The GDPR item gets a random UUID as its auction id, so createAuctionItem stores it under an
     * auction row of its own.
     */
    static void saveGdprStatus(Context context, int status) {
        TrackingDb.AuctionItem item = buildGdprItem(status);
        saveAuctionItem(context, false, item);
    }

    static void saveMediator(Context context, Mediator mediator) {
        TrackingDb.AuctionItem item = buildMediatorItem(mediator);
        saveAuctionItem(context, false, item);
    }

    static void saveMediatorPartner(Context context, Mediator mediator, Partner partner, int responseTimeMs, String measure) {
        TrackingDb.AuctionItem item = buildPartnerItem(mediator, partner, responseTimeMs, measure);
        saveAuctionItem(context, false, item);
    }

    static void saveMediatorMeasure(Context context, Mediator mediator, String measure) {
        TrackingDb.AuctionItem item = buildMeasureItem(mediator, measure);
        saveAuctionItem(context, false, item);
    }

    /**
     * The only save path that posts right away, to postTo, taken from the item's extra1.
     */
    static void postAuctionEvent(Context context, String auctionId, String measure, String partnerId, String yield, String pri, String responseTime, String auctionSecret, String postTo) {
        boolean sendImmediate = true;
        TrackingDb.AuctionItem item = buildAuctionItem(auctionId, measure, partnerId, yield, pri, responseTime, auctionSecret, postTo);
        saveAuctionItem(context, sendImmediate, item);
    }

    /**
     * On the work queue, stores one item per mediator and then posts everything stored to the
     * first non-null tracking URL. Any failure is logged, and the rows stay for a later post.
     */
    static void postMediatorAuctions(final Context context, final List<Mediator> mediators) {
        WorkQueueManager.getInstance().submitEvent(new Runnable() {
            public void run() {
                try {
                    synchronized(TrackingDb.getInstance(context)) {
                        String postTo = null;

                        TrackingDb.AuctionItem item;
                        Mediator m;
                        for(int i = 0; mediators != null && i < mediators.size(); ++i) {
                            m = (Mediator)mediators.get(i);
                            // Only the first non-null tracking URL is kept. A mediator returning
                            // null leaves the next one to supply it.
                            if (postTo == null) {
                                postTo = m.getTrackingUrl();
                            }

                            item = TrackingHelper.buildMediatorItem(m);
                            TrackingDb.getInstance(context).createAuctionItem(item);
                        }

                        // Built before the win check, from the rows just stored plus any left from
                        // earlier.
                        JSONObject jsonPayload = TrackingHelper.buildPayload(context);
                        // Stored trackers are only sent when no mediator has won.
                        boolean hasWon = TrackingHelper.hasWonMediator(mediators);
                        if (!hasWon && postTo != null) {
                            HttpMessage httpMsg = new HttpMessage(postTo);
                            HttpMessage.HttpResponse result = httpMsg.post(jsonPayload.toString());
                            ChocolateLogger.d(TAG, "trackEventSendImmediate: result: " + result);
                            if (result.statusCode == 200) {
                                TrackingDb.getInstance(context).deleteAllAuctions();
                                ChocolateLogger.i(TAG, "posted tracker (1): " + postTo);
                            }
                        }
                    }
                } catch (Throwable e) {
                    ChocolateLogger.e(TAG, "trackEventSendImmediate() failed, will re-try later.", e);
                }

            }
        });
    }

    /**
     * Records a consent status as its own tracker, with measure "gdpr" and a fixed post URL in
     * extra1. extra2 holds the status as text; buildAuctionsJson reads it back as gdpr_status and
     * raises the hasGDPR flag.
     */
    private static TrackingDb.AuctionItem buildGdprItem(int status) {
        TrackingDb.AuctionItem item = new TrackingDb.AuctionItem();
        item.auctionId = UUID.randomUUID().toString();
        item.measure = "gdpr";
        item.timestamp = LVDOAdUtil.currentTimestamp();
        item.extra1 = "https://tracking.example/trk";
        item.extra2 = "" + status;
        return item;
    }

    /**
     * The measure is the mediator's current status value, so getAdStatus() must be non-null, as
     * fireTrackEvent checks. The response URL fills the auctionSecret slot.
     */
    private static TrackingDb.AuctionItem buildMediatorItem(Mediator mediator) {
        String measure = mediator.getAdStatus().getValue();
        return buildAuctionItem(mediator.getAuctionId(), measure, mediator.mPartner.getPartnerId(), "" + mediator.mPartner.getYield(), "" + mediator.mPartner.getPri(), "" + mediator.getResponseTime(), mediator.getResponseUrl(), mediator.getTrackingUrl());
    }

    /**
     * The timestamp is taken when the item is built, not when the queued insert runs. extra2 and
     * extra3 stay null, so these items never set hasGDPR.
     */
    private static TrackingDb.AuctionItem buildAuctionItem(String auctionId, String measure, String partnerId, String yield, String pri, String responseTime, String auctionSecret, String postTo) {
        TrackingDb.AuctionItem item = new TrackingDb.AuctionItem();
        item.auctionId = auctionId;
        item.measure = measure;
        item.partnerId = partnerId;
        item.yield = yield;
        item.pri = pri;
        item.responseTime = responseTime;
        item.timestamp = LVDOAdUtil.currentTimestamp();
        item.auctionSecret = auctionSecret;
        item.extra1 = postTo;
        return item;
    }

    /**
     * Builds an auctions array of objects: {id, optional secret from the first item, trackers}.
     * Each tracker lists only non-empty fields. A wrapper flag hasGDPR is set when any tracker has
     * extra2. For example, a GDPR item with extra2 "1" becomes
     * {"measure":"gdpr","timestamp":...,"gdpr_status":1}.
     */
    private static JSONObject buildAuctionsJson(Context context) throws JSONException {
        JSONObject jsonPayload = new JSONObject();
        JSONArray jauctions = new JSONArray();
        List<TrackingDb.Auction> auctions = TrackingDb.getInstance(context).getAllAuctions();

        for(int i = 0; i < auctions.size(); ++i) {
            TrackingDb.Auction a = (TrackingDb.Auction)auctions.get(i);
            JSONObject aucObj = new JSONObject();
            aucObj.put("id", a.auctionId);
            String secret = getAuctionSecret(a);
            if (!TextUtils.isEmpty(secret)) {
                aucObj.put("secret", secret);
            }

            JSONArray trackers = new JSONArray();

            for(int j = 0; j < a.items.size(); ++j) {
                TrackingDb.AuctionItem item = (TrackingDb.AuctionItem)a.items.get(j);
                JSONObject trackerObj = new JSONObject();
                if (!TextUtils.isEmpty(item.measure)) {
                    trackerObj.put("measure", item.measure);
                }

                if (!TextUtils.isEmpty(item.timestamp)) {
                    trackerObj.put("timestamp", item.timestamp);
                }

                if (!TextUtils.isEmpty(item.partnerId)) {
                    trackerObj.put("partner_id", item.partnerId);
                }

                if (!TextUtils.isEmpty(item.pri)) {
                    trackerObj.put("pri", item.pri);
                }

                if (!TextUtils.isEmpty(item.responseTime)) {
                    trackerObj.put("response_time", item.responseTime);
                }

                if (!TextUtils.isEmpty(item.yield)) {
                    trackerObj.put("yield", item.yield);
                }

                if (!TextUtils.isEmpty(item.extra2)) {
                    // Integer.valueOf parses the stored text. A non-numeric value throws
                    // NumberFormatException, which is not a JSONException and reaches the caller's
                    // catch.
                    trackerObj.put("gdpr_status", Integer.valueOf(item.extra2));
                    jsonPayload.put("hasGDPR", true);
                }

                trackers.put(trackerObj);
            }

            aucObj.put("trackers", trackers);
            jauctions.put(aucObj);
        }

        jsonPayload.put("auctions", jauctions);
        return jsonPayload;
    }

    /**
     * Same fields as buildMediatorItem, but with the caller's measure instead of the mediator's
     * status.
     */
    private static TrackingDb.AuctionItem buildMeasureItem(Mediator mediator, String measure) {
        return buildAuctionItem(mediator.getAuctionId(), measure, mediator.mPartner.getPartnerId(), "" + mediator.mPartner.getYield(), "" + mediator.mPartner.getPri(), "" + mediator.getResponseTime(), mediator.getResponseUrl(), mediator.getTrackingUrl());
    }

    /**
     * Partner id, yield and pri come from the given partner rather than mediator.mPartner, and the
     * response time is the given milliseconds as text.
     */
    private static TrackingDb.AuctionItem buildPartnerItem(Mediator mediator, Partner partner, int responseTimeMs, String measure) {
        return buildAuctionItem(mediator.getAuctionId(), measure, partner.getPartnerId(), "" + partner.getYield(), "" + partner.getPri(), "" + responseTimeMs, mediator.getResponseUrl(), mediator.getTrackingUrl());
    }

    /**
     * The auction's secret is the first item's auctionSecret, or null when the auction has no
     * items. buildAuctionsJson then omits it.
     */
    private static String getAuctionSecret(TrackingDb.Auction a) {
        return a.items != null && !a.items.isEmpty() ? ((TrackingDb.AuctionItem)a.items.get(0)).auctionSecret : null;
    }

    /**
     * Stores the mediator's current status; it goes out with the next post.
     */
    static void fireTrackEvent(Context context, Mediator mediator) {
        // Skipped when there is no status, because buildMediatorItem reads the status value.
        if (mediator.getAdStatus() != null) {
            saveMediator(context, mediator);
        }
    }

    static void fireTrackEventWithMeasure(Context context, Mediator mediator, String measure) {
        // No status check here, since the measure is supplied by the caller.
        saveMediatorMeasure(context, mediator, measure);
    }

    /**
     * Stores the lost and timed-out mediators of a finished auction and posts what is stored.
     */
    static void fireLostMediatorsTrack(Context context, List<Mediator> lostMediators) {
        // A null or empty list queues nothing, so no post happens.
        if (lostMediators != null && !lostMediators.isEmpty()) {
            postMediatorAuctions(context, lostMediators);
        }
    }

    /**
     * Stores the impression or click and GETs the partner's impression url.
     */
    static void fireImpressionOrClickTrack(Context context, String auctionId, String measure, String partnerId,
                                           String price, String adUnitId, String responseTime, String impressionUrl) {
        // The price is stored in the yield slot. pri, secret and post URL are null, so this item
        // is only stored and goes out with a later post. adUnitId is only logged.
        ChocolateLogger.d(TAG, "fireImpressionOrClickTrack: " + measure + " partner: " + partnerId + " unit: " + adUnitId + " price: " + price);
        saveAuctionItem(context, false, buildAuctionItem(auctionId, measure, partnerId, price, null, responseTime, null, null));
        // The GET is started independently of the queued store, whether or not the store succeeds.
        if (!TextUtils.isEmpty(impressionUrl)) {
            LVDOAdUtil.executeHttpGet(impressionUrl, partnerId, measure);
        }
    }
}
