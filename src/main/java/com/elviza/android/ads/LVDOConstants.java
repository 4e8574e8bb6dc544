package com.elviza.android.ads;

/**
 * Shared constants: the auction statuses tracked for each mediator and the partner names an
 * AdRequest can ask for.
 */
public final class LVDOConstants {

    /** Google advertising id, fetched in the background by LVDOAdUtil.fetchGooglePlayAdId. */
    static String advertisingId;

    private LVDOConstants() {
    }

    /**
     * Each status has a value (sent as the tracker measure), a status code (filled into the
     * STATUS placeholder of the auction url), a measure (the MEASURE placeholder) and an event
     * name (used for impression/click and auction events).
     */
    public enum LVDOAdStatus {
        /**
         * Status code "1" means an ad is available, "0" means none or blocked, "2" means won,
         * shown, clicked or recycled, and "3" means lost. Value, measure and event name are the
         * same text for every status.
         */
        AD_AVAILABLE("si", "1", "si", "si"),
        AD_AVAILABLE_AFTER_AUCTION("si_to", "1", "si_to", "si_to"),
        AD_NOT_AVAILABLE_AFTER_AUCTION("ui_to", "0", "ui_to", "ui_to"),
        RESPONSE_EMPTY("ui", "0", "ui", "ui"),
        MALFORMED_RESPONSE("mr", "0", "mr", "mr"),
        NON_SECURE("ns", "0", "ns", "ns"),
        TIMEOUT("to", "0", "to", "to"),
        WON("win", "2", "win", "win"),
        LOST("lost", "3", "lost", "lost"),
        RECYCLED("recycled", "2", "recycled", "recycled"),
        CONCURRENT_REJECT("cr", "0", "cr", "cr"),
        BLKED_AD_CONTROL("blk_ad_control", "0", "blk_ad_control", "blk_ad_control"),
        BLKED_CAP("blk_cap", "0", "blk_cap", "blk_cap"),
        BLKED_PACING("blk_pacing", "0", "blk_pacing", "blk_pacing"),
        AD_EXPIRE_EVENT("expire", "0", "expire", "expire"),
        IMPRESSION("impression", "2", "impression", "impression"),
        CLICK("click", "2", "click", "click");

        private final String value;
        private final String statusCode;
        private final String measure;
        private final String eventName;

        LVDOAdStatus(String value, String statusCode, String measure, String eventName) {
            this.value = value;
            this.statusCode = statusCode;
            this.measure = measure;
            this.eventName = eventName;
        }

        public String getValue() {
            return value;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getMeasure() {
            return measure;
        }

        public String getEventName() {
            return eventName;
        }
    }

    /**
     * Partner names as the config server names them (toString gives the lower-case name).
     */
    public enum PARTNER {
        ALL, CHOCOLATE, MOPUB, VUNGLE, GOOGLE, GOOGLEADMOB, FACEBOOK, ADCOLONY, YAHOO, APPLOVIN,
        UNITY, TAPJOY, AMAZON, CRITEO, VERIZON, SMAATO, NIMBUS, TAM;

        @Override
        public String toString() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }
}
