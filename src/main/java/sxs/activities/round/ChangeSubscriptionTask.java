package sxs.activities.round;

import java.util.ArrayList;

/**
 * Changes an owned subscription to another SKU once checkout is ready.
 * @see #callback
 */
class ChangeSubscriptionTask implements Runnable {

	final PurchasedItemsCallback callback;

	/**
	 * Raw list holding exactly one owned SKU string, built in PurchasedItemsCallback.
	 */
	final ArrayList mOwnedSkus;

	ChangeSubscriptionTask(PurchasedItemsCallback callback, ArrayList ownedSkus) {
		this.callback = callback;
		this.mOwnedSkus = ownedSkus;
	}

	@Override
	public void run() {
		// whenReady defers the change until billing is connected; it may run immediately if
		// already ready.
		callback.skuTask.fragment.mCheckout.whenReady(new CheckoutReadyListener(this));
	}

}
