package com.elviza.android.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A native ad slot the app places in its layout; loadAd queues an auction (one native request
 * loads at a time) and the rendered ad goes to the listener. Template 0 is the small layout, 1 the
 * medium one with media.
 */
public class NativeAd extends FrameLayout {
    /**
     * These fields are package-visible and set only by loadAd; the internal ad was given this
     * view.
     */
    String placement;
    int template;
    AdRequest adRequest;
    private final InternalNativeAd internalAd;

    public NativeAd(Context context, NativeAdListener listener) {
        super(context);
        internalAd = new InternalNativeAd(context, this, listener);
    }

    /**
     * The request, placement and template are stored before enqueue, so they are in place when the
     * queued load reads them.
     */
    public void loadAd(AdRequest adRequest, String placement, int template) {
        this.adRequest = adRequest;
        this.placement = placement;
        this.template = template;
        internalAd.enqueue();
    }

    public void destroyView() {
        internalAd.destroyView();
    }

    public boolean isReady() {
        return internalAd.isReady();
    }
}
