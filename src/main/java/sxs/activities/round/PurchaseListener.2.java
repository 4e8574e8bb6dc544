package sxs.activities.round;

import android.util.Log;

import androidx.annotation.NonNull;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import sxs.activities.SxsApplication;

/**
 * Reports the result of a new purchase; four outer hops reach the fragment.
 */
class PurchaseListener implements RequestListener<Purchase> {
    final StartPurchaseRunnable outer;

    PurchaseListener(StartPurchaseRunnable outer) {
        this.outer = outer;
    }

    /**
     * Errors are logged under the Purchase tag and then passed to the fragment.
     */
    @Override public void onError(int response, @NonNull Exception e) {
        Log.e("Purchase", e.getMessage());
        outer.outer.outer.outer.handleBillingError(response, e);
    }

    /**
     * Records the purchase against the requested sku.
     */
    @Override public void onSuccess(@NonNull Purchase purchase) {
        SxsApplication.getInstance()
                        .purchaseForProduct(outer.outer.outer.sku, purchase);
    }
}
