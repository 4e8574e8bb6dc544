/*
 * Starts a new subscription purchase for the requested SKU on the fragment's checkout.
 */
package sxs.activities.round;

class StartPurchaseRunnable implements Runnable {
    final OwnedItemsRunnable outer;

    StartPurchaseRunnable(OwnedItemsRunnable outer) {
        this.outer = outer;
    }

    @Override public void run() {
        // Clears any earlier default flow first, so a new one can start.
        outer.outer.outer.mCheckout.destroyPurchaseFlow();
        outer.outer.outer.mCheckout.startPurchaseFlow(
            "subs", outer.outer.sku, null,
            new PurchaseListener(this));
    }
}
