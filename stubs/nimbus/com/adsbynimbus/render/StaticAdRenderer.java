// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus.render;

import android.view.ViewGroup;

import com.adsbynimbus.NimbusAd;
import com.adsbynimbus.NimbusAdManager;
import com.adsbynimbus.NimbusError;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 * There is never an ad to render, so rendering fails.
 */
public class StaticAdRenderer {
    public void render(NimbusAd ad, ViewGroup container, NimbusAdManager.Listener listener) {
        listener.onError(new NimbusError(NimbusError.ErrorType.RENDERER_ERROR, "Nothing to render"));
    }
}
