/*
 * Once the checkout's billing service is ready, swaps the owned subscription for the requested
 * SKU. The outer chain reaches back through the change, owned-items and purchase-check runnables
 * to the fragment's checkout and the target SKU.
 */
package sxs.activities.round;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.PurchaseFlow;

class ReadyListener extends Checkout.EmptyListener {
    final ChangeSubscriptionRunnable outer;

    ReadyListener(ChangeSubscriptionRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onReady(@Nonnull BillingRequests requests) {
        // Change subscription flow
        PurchaseFlow purchaseFlow =
                outer.outer.outer.outer.mCheckout
                        .createOneShotPurchaseFlow(new ChangeSubscriptionListener(this));

        // The old SKU list holds one entry, and null is passed as the third argument.
        requests.changeSubscription(
                outer.ownedSkus,
                outer.outer.outer.sku,
                null,
                purchaseFlow);
    }
}
