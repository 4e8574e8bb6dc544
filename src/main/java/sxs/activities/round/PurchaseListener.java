/*
 * Reports the outcome of a new purchase flow. On success, it stores the purchase for the product
 * id through the application singleton. On error, it logs under "Purchase" and forwards the
 * response code and exception to the fragment's handleBillingError. Each constructor sets exactly
 * one source, and purchaseTask is checked first in both callbacks.
 */
package sxs.activities.round;

import android.util.Log;

import androidx.annotation.NonNull;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import sxs.activities.SxsApplication;

/**
 * Callback for completing a new purchase, for either billing chain: NativeSatelliteFragment's
 * (PurchaseTask) or SimpleDistanceFragment's (StartPurchaseRunnable, four outer hops reach the
 * fragment).
 * @see PurchaseTask
 * @see NativeSatelliteFragment#mCheckout
 */
class PurchaseListener implements RequestListener<Purchase> {

	final PurchaseTask purchaseTask;
	final StartPurchaseRunnable outer;

	PurchaseListener(PurchaseTask purchaseTask) {
		this.purchaseTask = purchaseTask;
		this.outer = null;
	}

	PurchaseListener(StartPurchaseRunnable outer) {
		this.purchaseTask = null;
		this.outer = outer;
	}

	@Override
	public void onSuccess(@NonNull Purchase purchase) {

		SxsApplication app = SxsApplication.getInstance();

		// From a PurchaseTask, the id comes from its SkuLookupTask. Otherwise it is the sku three
		// hops out from StartPurchaseRunnable, while the error path needs four hops to reach the
		// fragment.
		String productId = purchaseTask != null
				? purchaseTask.callback.skuTask.productId
				: outer.outer.outer.sku;

		app.purchaseForProduct(productId, purchase);
	}

	@Override
	public void onError(int response, @NonNull Exception e) {
		Log.e("Purchase", e.getMessage());
		if (purchaseTask != null) {
			purchaseTask.callback.skuTask.fragment.handleBillingError(response, e);
		} else {
			outer.outer.outer.outer.handleBillingError(response, e);
		}
	}
}
