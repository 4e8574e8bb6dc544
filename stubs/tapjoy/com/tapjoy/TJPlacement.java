// Stand-in for the Tapjoy SDK (com.tapjoy), not the real library: not served; it never has content (no fill).
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tapjoy SDK (com.tapjoy), not the real library: it has only what the ads SDK
 * calls, and it never has content to serve (every placement request fails with a no-fill error).
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public TJPlacementListener getListener() {
        return listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Fixed at false here, as is isContentReady; in Tapjoy they turn true once a placement's
     * content has loaded.
     */
    public boolean isContentAvailable() {
        return false;
    }

    public boolean isContentReady() {
        return false;
    }

    /** Answers on the main thread: no content for this placement. */
    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestFailure(TJPlacement.this, new TJError(204, "No content available"));
                }
            }
        });
    }

    /** There is never content, so nothing is shown. */
    public void showContent() {
    }
}
