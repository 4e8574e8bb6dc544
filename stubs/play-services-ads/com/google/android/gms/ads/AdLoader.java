// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), not the real library: no fitting 19.x is served; every load fails with no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for Google Mobile Ads (play-services-ads 19.x, pre-20 API), not the real library: it has
 * only what the ads SDK calls, and it never has an ad to serve (every load fails with a no-fill
 * error, code 3).
 */
public class AdLoader {
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError.postNoFill(adListener);
    }

    public void loadAd(PublisherAdRequest request) {
        LoadAdError.postNoFill(adListener);
    }

    /**
     * Always false; the real loader says true while a load is pending.
     */
    public boolean isLoading() {
        return false;
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
