/*
 * Adapts GoogleVideoController events to a MediationPrerollVideoListener. Each method forwards one
 * video event and adds the owning mediator as the first argument. Load and load failure are also
 * logged with the partner's ad unit id. A null listener is allowed, and the events are then only
 * logged or dropped.
 */
package com.elviza.android.ads.google;

import android.view.View;

import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.MediationPrerollVideoListener;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;

/**
 * Passes the events of a GoogleVideoController on to the SDK's preroll listener, with the
 * mediator that owns the video.
 */
class GooglePrerollAdListener {
    private static final String TAG = "GooglePrerollAdListener";

    private final Mediator mediator;
    private final Partner partner;
    private final MediationPrerollVideoListener listener;

    /**
     * partner is read only for the ad unit id in log lines. listener may be null, and each method
     * checks it.
     */
    GooglePrerollAdListener(Mediator mediator, Partner partner, MediationPrerollVideoListener listener) {
        this.mediator = mediator;
        this.partner = partner;
        this.listener = listener;
    }

    void onLoaded(View video) {
        ChocolateLogger.d(TAG, "preroll loaded: " + partner.getAdUnitId());
        if (listener != null) listener.onPrerollAdLoaded(mediator, video);
    }

    void onFailed(View video, int errorCode) {
        // errorCode is passed through unchanged. GoogleVideoController sends 0 here whenever it
        // found no media url.
        ChocolateLogger.d(TAG, "preroll failed: " + partner.getAdUnitId() + " error: " + errorCode);
        if (listener != null) listener.onPrerollAdFailed(mediator, video, errorCode);
    }

    void onShown(View video) {
        if (listener != null) listener.onPrerollAdShown(mediator, video);
    }

    void onShownError(View video, int errorCode) {
        if (listener != null) listener.onPrerollAdShownError(mediator, video, errorCode);
    }

    void onClicked(View video) {
        if (listener != null) listener.onPrerollAdClicked(mediator, video);
    }

    void onCompleted(View video) {
        if (listener != null) listener.onPrerollAdCompleted(mediator, video);
    }
}
