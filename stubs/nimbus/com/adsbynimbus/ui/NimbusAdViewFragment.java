// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus.ui;

import androidx.fragment.app.DialogFragment;

import com.adsbynimbus.NimbusAd;
import com.adsbynimbus.render.AdController;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 * The dialog that would show a full-screen ad; with no ad it only keeps its settings.
 */
public class NimbusAdViewFragment extends DialogFragment {
    private final Set<AdController.Listener> listeners = new LinkedHashSet<>();
    private NimbusAd ad;
    private boolean dismissOnComplete;
    private int closeButtonDelayMs;

    public static NimbusAdViewFragment forNimbusAd(NimbusAd ad) {
        NimbusAdViewFragment fragment = new NimbusAdViewFragment();
        fragment.ad = ad;
        return fragment;
    }

    public void addListeners(Set<AdController.Listener> listeners) {
        this.listeners.addAll(listeners);
    }

    public void setDismissOnComplete(boolean dismissOnComplete) {
        this.dismissOnComplete = dismissOnComplete;
    }

    public void setCloseButtonDelay(int delayMs) {
        closeButtonDelayMs = delayMs;
    }
}
