// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), not the real library: no fitting 19.x is served; every load fails with no fill.
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (play-services-ads 19.x, pre-20 API), not the real library: it has
 * only what the ads SDK calls, and it never has an ad to serve (every load fails with a no-fill
 * error, code 3).
 */
public class AdError {
    public static final String UNDEFINED_DOMAIN = "undefined";

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ", " + domain + ")";
    }
}
