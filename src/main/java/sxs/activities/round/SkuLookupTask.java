package sxs.activities.round;

import java.util.List;

import org.solovyev.android.checkout.Sku;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

/**
 * First async step of a subscription purchase: loads the purchased items.
 * @see NativeSatelliteFragment#mCheckout
 * @see PurchasedItemsCallback
 * @see #fragment
 */
class SkuLookupTask extends SxsRunnable<List<Sku>> {

	final NativeSatelliteFragment fragment;

	final String productId;

	SkuLookupTask(NativeSatelliteFragment fragment, String productId) {
		this.fragment = fragment;
		this.productId = productId;
	}

	@Override
	public void run(List<Sku> skus) {

		// Any failure, including an Error, is routed to SxsErrorHelper instead of crashing the
		// callback thread.
		try{

			// The return value is discarded; the call only matters if it throws, which aborts the
			// purchase.
			SxsApplication.getInstance().getCurrentPlayer();

			SxsApplication.getInstance().getPurchasedItems(new PurchasedItemsCallback(this));

		}
		catch(Throwable ex){
			SxsErrorHelper.handleError(ex);
		}

	}

}
