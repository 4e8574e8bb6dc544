// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adsbynimbus.openrtb.request.App;
import com.adsbynimbus.render.AdController;
import com.adsbynimbus.request.NimbusRequest;
import com.adsbynimbus.request.NimbusResponse;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 * Answers come on the main thread, as the real SDK's do.
 */
public class NimbusAdManager {
    private static App app;

    public interface Listener {
        void onAdResponse(NimbusResponse response);

        void onAdRendered(AdController controller);

        void onError(NimbusError error);
    }

    public static void setApp(App app) {
        NimbusAdManager.app = app;
    }

    public void makeRequest(Context context, final NimbusRequest request, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Nimbus.log("no bid for " + request.position);
                listener.onError(new NimbusError(NimbusError.ErrorType.NO_BID, "No bid"));
            }
        });
    }
}
