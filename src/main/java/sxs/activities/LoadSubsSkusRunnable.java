/*
 * Builds the same inventory request as LoadSubsPurchasesRunnable but routes results to
 * LoadSubsSkusCallback, so the caller receives SKU strings instead of purchase objects.
 */
package sxs.activities;

import java.util.List;

import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;

import sxs.extensions.SxsRunnable;

class LoadSubsSkusRunnable implements Runnable {

    final SxsApplication app;
    final List skus;
    final SxsRunnable callback;

    LoadSubsSkusRunnable(SxsApplication app, List skus, SxsRunnable callback) {
        this.app = app;
        this.skus = skus;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        request.loadSkus("subs", SxsApplication.getInAppSkus());
        // Overwrites app.mCheckout with a new checkout, and calls loadInventory only after start.
        this.app.mCheckout = Checkout.forApplication(this.app.getBilling());
        this.app.mCheckout.start();
        this.app.mCheckout.loadInventory(request, new LoadSubsSkusCallback(this));
    }
}
