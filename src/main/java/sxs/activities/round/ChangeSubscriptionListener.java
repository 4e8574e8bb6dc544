/*
 * Reports the result of a subscription change. On success, it records the purchase against the
 * target product id through the application singleton. On error, it logs the message and passes
 * the response code and exception to the owning fragment's billing-error handler. Each constructor
 * sets exactly one of the two fields and leaves the other null, and both callbacks branch on
 * whether readyListener is null.
 */
package sxs.activities.round;

import android.util.Log;

import androidx.annotation.NonNull;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import sxs.activities.SxsApplication;

/**
 * Callback used to update an existing purchase, for either billing chain: NativeSatelliteFragment's
 * (through CheckoutReadyListener) or SimpleDistanceFragment's (through ReadyListener, five outer
 * hops reach the fragment).
 * @see NativeSatelliteFragment#mCheckout
 */
class ChangeSubscriptionListener implements RequestListener<Purchase> {

    final CheckoutReadyListener readyListener;
    final ReadyListener outer;

    ChangeSubscriptionListener(CheckoutReadyListener readyListener) {
        this.readyListener = readyListener;
        this.outer = null;
    }

    ChangeSubscriptionListener(ReadyListener outer) {
        this.readyListener = null;
        this.outer = outer;
    }

    @Override
    public void onSuccess(@NonNull Purchase purchase) {

        SxsApplication app = SxsApplication.getInstance();

        // With a CheckoutReadyListener, the id is the SkuLookupTask's productId, reached through
        // the task chain. Otherwise it is the sku field four hops out from ReadyListener, one hop
        // short of the fragment that onError reaches.
        String productId = readyListener != null
                ? readyListener.task.callback.skuTask.productId
                : outer.outer.outer.outer.sku;

        app.purchaseForProduct(productId, purchase);

    }

    @Override
    public void onError(int response, @NonNull Exception e) {
        Log.e("Update", e.getMessage());
        if (readyListener != null) {
            readyListener.task.callback.skuTask.fragment.handleBillingError(response, e);
        } else {
            outer.outer.outer.outer.outer.handleBillingError(response, e);
        }
    }
}
