/*
 * Starts a purchase query that asks for all purchases plus the "subs" SKUs from getInAppSkus, then
 * loads the inventory and lets LoadSubsPurchasesCallback fill the caller's list.
 */
package sxs.activities;

import java.util.List;

import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;

import sxs.extensions.SxsRunnable;

class LoadSubsPurchasesRunnable implements Runnable {

    final SxsApplication app;
    final List purchases;
    final SxsRunnable callback;

    LoadSubsPurchasesRunnable(SxsApplication app, List purchases, SxsRunnable callback) {
        this.app = app;
        this.purchases = purchases;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        request.loadSkus("subs", SxsApplication.getInAppSkus());
        // Replaces any earlier app.mCheckout with a fresh one bound to the app's billing, and
        // starts it before the inventory load.
        this.app.mCheckout = Checkout.forApplication(this.app.getBilling());
        this.app.mCheckout.start();
        this.app.mCheckout.loadInventory(request, new LoadSubsPurchasesCallback(this));
    }
}
