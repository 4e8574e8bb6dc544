package sxs.activities.round;

import android.util.Log;

import androidx.annotation.NonNull;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import sxs.activities.SxsApplication;

/**
 * Callback for completing a new purchase.
 * @see PurchaseTask
 * @see NativeSatelliteFragment#mCheckout
 */
class PurchaseListener implements RequestListener<Purchase> {

	final PurchaseTask purchaseTask;

	PurchaseListener(PurchaseTask purchaseTask) {
		this.purchaseTask = purchaseTask;
	}

	@Override
	public void onSuccess(@NonNull Purchase purchase) {

		SxsApplication app = SxsApplication.getInstance();

		// Records the purchase under the product id requested in SkuLookupTask.
		String productId = purchaseTask.callback.skuTask.productId;

		app.purchaseForProduct(productId, purchase);
	}

	@Override
	public void onError(int response, @NonNull Exception e) {
		// Logs under the "Purchase" tag, distinct from the "Update" tag used by
		// ChangeSubscriptionListener.
		Log.e("Purchase", e.getMessage());
		purchaseTask.callback.skuTask.fragment.handleBillingError(response, e);
	}
}
