// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus.render;

import com.adsbynimbus.NimbusError;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 * A controller tells its listeners the events of the ad it controls.
 */
public class AdController {
    private final Set<Listener> listeners = new LinkedHashSet<>();
    private boolean destroyed;

    public interface Listener {
        void onAdEvent(AdEvent event);

        void onError(NimbusError error);
    }

    public Set<Listener> listeners() {
        return listeners;
    }

    public void start() {
        dispatch(AdEvent.RESUMED);
    }

    public void stop() {
        dispatch(AdEvent.PAUSED);
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            dispatch(AdEvent.DESTROYED);
        }
    }

    private void dispatch(AdEvent event) {
        for (Listener listener : new LinkedHashSet<>(listeners)) {
            listener.onAdEvent(event);
        }
    }
}
