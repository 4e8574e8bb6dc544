package sxs.activities.round;

import android.util.Log;

import androidx.annotation.NonNull;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import sxs.activities.SxsApplication;

/**
 * Callback used to update an existing purchase.
 * @see NativeSatelliteFragment#mCheckout
 */
class ChangeSubscriptionListener implements RequestListener<Purchase> {

    final CheckoutReadyListener readyListener;

    ChangeSubscriptionListener(CheckoutReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    @Override
    public void onSuccess(@NonNull Purchase purchase) {

        SxsApplication app = SxsApplication.getInstance();

        // The product stored is the one originally requested, not the SKU being replaced.
        String productId = readyListener.task.callback.skuTask.productId;

        app.purchaseForProduct(productId, purchase);

    }

    @Override
    public void onError(int response, @NonNull Exception e) {
        // Logs under the "Update" tag, then lets the fragment report the billing error to the
        // user.
        Log.e("Update", e.getMessage());
        readyListener.task.callback.skuTask.fragment.handleBillingError(response, e);
    }
}
