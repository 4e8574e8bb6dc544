/*
 * Records when each partner and ad type pair starts an ad request, so callers can avoid sending a
 * second request while one is pending. Starting a request adds a timestamp to one shared static
 * map and finishing removes it. Queries read the map, and an entry older than the timeout counts
 * as finished and is dropped during that query. Every access to the map is synchronized on the map
 * itself.
 */
package com.elviza.android.ads;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MediationStateManager {

    private static final String TAG = "MediationStateManager";

    /* the Max time(in milliseconds) before an in-progress request is treated as timed out. */
    private final static long TIMEOUT_MS = 45 * 1000;

    /**
     * Tracks the request start time of each partner and ad type while an ad request is in progress.
     */
    private static Map<String, Long> requestStartTimes = new HashMap<>(128);

    /**
     * The key is the plain concatenation of partner name and ad type with no separator. Passing
     * true overwrites any earlier start time, which restarts the 45 second window.
     */
    static void setAdRequestInProgress2(String partnerName, String adType, boolean inProgress) {
        synchronized (requestStartTimes) {
            if (inProgress) {
                ChocolateLogger.d(TAG, "setAdRequestInProgress(true) " + partnerName + adType);
                requestStartTimes.put(partnerName + adType, System.currentTimeMillis());
            } else {
                ChocolateLogger.d(TAG, "setAdRequestInProgress(false) " + partnerName + adType);
                requestStartTimes.remove(partnerName + adType);
            }
        }
    }

    static void clearAdRequestInProgress2(List<Mediator> mediators, String adType) {
        if (mediators == null || mediators.isEmpty()) {
            return;
        }
        // An exception from any mediator stops the loop, so the mediators after it in the list
        // keep their entries.
        try {
            for (int idx = 0; idx < mediators.size(); ++idx) {
                Mediator curMediator = mediators.get(idx);
                setAdRequestInProgress2(MediatorUtils.getPartnerName(curMediator), adType, false);
                ChocolateLogger.e(TAG, "clearAdRequestInProgress() " + MediatorUtils.getPartnerName(curMediator) + " adType: " + adType);
            }

        } catch (Exception ex) {
            ChocolateLogger.e(TAG, "clearAdRequestInProgress() failed: ", ex);
        }
    }

    public static boolean isAdRequestInProgress(String partnerName, String adType) {
        synchronized (requestStartTimes) {
            Long requestStartTime = requestStartTimes.get(partnerName + adType);
            if (requestStartTime == null) {
                ChocolateLogger.d(TAG, "isAdRequestInProgress(false) " + partnerName + adType);
                return false;
            }

            // Example: a request started at t and checked at t + 45 001 ms is above the 45 000 ms
            // limit, so its entry is removed and false is returned; at exactly t + 45 000 ms it
            // still counts as in progress.
            if (System.currentTimeMillis() - requestStartTime > TIMEOUT_MS) { // Timed out: no longer treated as in progress.
                requestStartTimes.remove(partnerName + adType);
                ChocolateLogger.d(TAG, "isAdRequestInProgress(false) timeout: " + partnerName + adType);
                return false;
            }

            ChocolateLogger.d(TAG, "isAdRequestInProgress(true) " + partnerName + adType);
            return true;
        }
    }

}
