/*
 * Takes the list of SKUs the user already owns and picks the billing path from it. With at least
 * one owned SKU it schedules a subscription change; otherwise it schedules a fresh purchase. Both
 * steps are posted to the main thread.
 */
package sxs.activities.round;

import java.util.ArrayList;
import java.util.List;

import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

class OwnedItemsRunnable extends SxsRunnable<List<String>> {
    final PurchaseCheckRunnable outer;

    OwnedItemsRunnable(PurchaseCheckRunnable outer) {
        this.outer = outer;
    }

    @Override public void run(List<String> ownedSkus) {
        // Only the first owned SKU is carried forward, so an owned list of [a, b] becomes [a]; a
        // null list would fail here.
        if (ownedSkus.size() > 0) {
            // Change existing purchase to another subscription
            String oldSku = ownedSkus.get(0);
            ArrayList ownedSkusList = new ArrayList<String> ();
            ownedSkusList.add(oldSku);

            SxsThreadHelper.startOnMainThread(
                        new ChangeSubscriptionRunnable(this, ownedSkusList));

        } else {
            // Start new purchase
            SxsThreadHelper.startOnMainThread(new StartPurchaseRunnable(this));
        }
    }
}
