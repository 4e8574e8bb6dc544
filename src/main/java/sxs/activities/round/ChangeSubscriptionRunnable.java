/*
 * Runs on the main thread when an owned subscription exists, and waits for the fragment's checkout
 * to be ready before changing it.
 */
package sxs.activities.round;

import java.util.ArrayList;

class ChangeSubscriptionRunnable implements Runnable {
    final OwnedItemsRunnable outer;
    final ArrayList ownedSkus;

    ChangeSubscriptionRunnable(OwnedItemsRunnable outer, ArrayList ownedSkus) {
        this.outer = outer;
        this.ownedSkus = ownedSkus;
    }

    @Override public void run() {
        outer.outer.outer.mCheckout.whenReady(new ReadyListener(this));
    }
}
