package sxs.activities.round;

/**
 * Starts a new subscription purchase flow.
 * @see NativeSatelliteFragment#mCheckout
 * @see #callback
 * @see ChangeSubscriptionTask
 */
class PurchaseTask implements Runnable {

	final PurchasedItemsCallback callback;

	PurchaseTask(PurchasedItemsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		// Clears any earlier purchase flow first so the new listener receives the result.
		callback.skuTask.fragment.mCheckout.destroyPurchaseFlow();
		// "subs" selects the subscription product type; the developer payload is null.
		callback.skuTask.fragment.mCheckout.startPurchaseFlow("subs", callback.skuTask.productId, null, new PurchaseListener(this));

	}

}
