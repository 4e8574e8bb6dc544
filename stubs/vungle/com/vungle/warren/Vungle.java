// Stand-in for the Vungle SDK (com.vungle.warren), not the real library: not served; it never has an ad (no fill).
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

/**
 * Stand-in for the Vungle SDK (com.vungle.warren), not the real library: it has only what the ads
 * SDK calls, and it never has an ad to serve (every load fails with a no-fill error).
 * init succeeds; callbacks come on the main thread, as the real SDK's do.
 */
public final class Vungle {
    private static boolean initialized;

    private Vungle() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setUserLegacyID(String userId) {
    }

    /**
     * Always fails with NO_SERVE in this stub, whereas the real SDK downloads an ad for the
     * placement.
     */
    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY));
            }
        });
    }
}
