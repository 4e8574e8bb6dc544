// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), not the real library: no fitting 19.x is served; every load fails with no fill.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads (play-services-ads 19.x, pre-20 API), not the real library: it has
 * only what the ads SDK calls, and it never has an ad to serve (every load fails with a no-fill
 * error, code 3).
 */
public final class PublisherAdRequest {
    private final Bundle customTargeting;
    private final boolean childDirected;

    private PublisherAdRequest(Builder builder) {
        customTargeting = builder.customTargeting;
        childDirected = builder.childDirected;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public static final class Builder {
        private final Bundle customTargeting = new Bundle();
        private boolean childDirected;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
