// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), not the real library: no fitting 19.x is served; every load fails with no fill.
package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads (play-services-ads 19.x): the user id sent with a rewarded ad's
 * server-side verification callback.
 */
public final class ServerSideVerificationOptions {
    /**
     * Nothing in this stub reads it back, while the real library sends the user id to the
     * verification server.
     */
    private final String userId;

    private ServerSideVerificationOptions(Builder builder) {
        this.userId = builder.userId;
    }

    public static final class Builder {
        private String userId = "";

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
