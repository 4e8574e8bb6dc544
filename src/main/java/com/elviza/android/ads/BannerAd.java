package com.elviza.android.ads;

import android.content.Context;

/**
 * A banner the app places: set its size and listener, then loadAd runs an auction among the
 * partners of the config and hands the winner's view to the listener.
 */
public class BannerAd extends LVDOBannerAd {

    public BannerAd(Context context) {
        super(context);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        // Same as setAdListener; the typed setter limits callers to BannerAdListener.
        setAdListener(listener);
    }
}
