/*
 * Waits for checkout to be ready, then builds a one-shot purchase flow that reports to a
 * ChangeSubscriptionListener and asks billing to switch the task's owned SKUs to the task's target
 * product id.
 */
package sxs.activities.round;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.PurchaseFlow;

/**
 * Callback for completing an update.
 */
class CheckoutReadyListener extends Checkout.EmptyListener
{

	final ChangeSubscriptionTask task;

	CheckoutReadyListener(ChangeSubscriptionTask task) {
		this.task = task;
	}

	@Override
	public void onReady(@Nonnull BillingRequests requests)
	{

		PurchaseFlow flow = task.callback.skuTask.fragment.mCheckout.createOneShotPurchaseFlow(new ChangeSubscriptionListener(this));

		// mOwnedSkus is filled by PurchasedItemsCallback with only the first purchased SKU.
		requests.changeSubscription(task.mOwnedSkus, task.callback.skuTask.productId, null, flow);
	}
}
