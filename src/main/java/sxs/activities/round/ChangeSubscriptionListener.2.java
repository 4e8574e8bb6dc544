package sxs.activities.round;

import android.util.Log;

import androidx.annotation.NonNull;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import sxs.activities.SxsApplication;

/**
 * Reports the result of a subscription change; five outer hops reach the fragment.
 */
class ChangeSubscriptionListener implements RequestListener<Purchase> {
    final ReadyListener outer;

    ChangeSubscriptionListener(ReadyListener outer) {
        this.outer = outer;
    }

    /**
     * Errors are logged and then handed to the fragment's billing error handler.
     */
    @Override public void onError(int response, @NonNull Exception e) {
        Log.e("Update", e.getMessage());
        outer.outer.outer.outer.outer.handleBillingError(response, e);
    }

    /**
     * On success the purchase is recorded against the sku that was requested.
     */
    @Override public void onSuccess(@NonNull Purchase purchase) {
        SxsApplication.getInstance().purchaseForProduct(
                          outer.outer.outer.outer.sku, purchase);
    }
}
