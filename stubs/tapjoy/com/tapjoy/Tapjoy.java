// Stand-in for the Tapjoy SDK (com.tapjoy), not the real library: not served; it never has content (no fill).
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy SDK (com.tapjoy), not the real library: it has only what the ads SDK
 * calls, and it never has content to serve (every placement request fails with a no-fill error).
 * connect succeeds (on the main thread).
 */
public final class Tapjoy {
    private static boolean connected;

    private Tapjoy() {
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, final TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                if (listener != null) {
                    listener.onConnectSuccess();
                }
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setActivity(Activity activity) {
    }

    public static void setUserID(String userId) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        // Fails at once on the calling thread, while Tapjoy answers later with the balance from
        // its server.
        listener.onGetCurrencyBalanceResponseFailure("no currency");
    }

    public static void endSession() {
    }
}
