package com.elviza.android.ads;

import android.view.View;

/**
 * The app's native ad callbacks: loaded with the rendered view, failed, clicked.
 */
public interface NativeAdListener {
    /**
     * The view is already rendered and can be added to a layout; placement names the request.
     */
    void onNativeAdLoaded(View view, String placement);

    void onNativeAdFailed(String placement, int errorCode);

    void onNativeAdClicked(String placement);
}
