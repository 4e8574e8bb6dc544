package sxs.activities.round;

import java.util.ArrayList;
import java.util.List;

import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

/**
 * Second async step: changes the first owned subscription if there is one,
 * otherwise starts a new purchase.
 * @see NativeSatelliteFragment#mCheckout
 * @see #skuTask
 * @see PurchaseTask
 * @see ChangeSubscriptionTask
 */
class PurchasedItemsCallback extends SxsRunnable<List<String>> {

	final SkuLookupTask skuTask;

	PurchasedItemsCallback(SkuLookupTask skuTask) {
		this.skuTask = skuTask;
	}

	@Override
	public void run(List<String> purchasedSkus) {

		// An empty list means nothing is owned, so a fresh purchase starts; otherwise only the
		// first owned SKU is replaced and any others are ignored.
		if (purchasedSkus.size() > 0) {

			String productId = purchasedSkus.get(0);

			ArrayList mOwnedSkus = new ArrayList();

			mOwnedSkus.add(productId);

			// Billing calls touch the fragment's checkout, so both branches hop to the main
			// thread.
			SxsThreadHelper.startOnMainThread(new ChangeSubscriptionTask(this, mOwnedSkus));

		}
		else {
			SxsThreadHelper.startOnMainThread(new PurchaseTask(this));
		}


	}

}
