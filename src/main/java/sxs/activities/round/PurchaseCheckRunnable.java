/*
 * Asks the application for the user's owned items, passing itself down the chain so later steps
 * can reach the requested SKU and the fragment's checkout.
 */
package sxs.activities.round;

import java.util.List;

import org.solovyev.android.checkout.Sku;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

class PurchaseCheckRunnable extends SxsRunnable<List<Sku>> {
    final SimpleDistanceFragment outer;
    final String sku;

    PurchaseCheckRunnable(SimpleDistanceFragment outer, String sku) {
        this.outer = outer;
        this.sku = sku;
    }

    /**
     * The incoming SKU list is not read; only the owned-items lookup drives the next step.
     */
    @Override public void run(List<Sku> itemSkus) {
        try {
            SxsApplication.getInstance().getCurrentPlayer();

            SxsApplication.getInstance().getPurchasedItems(
                new OwnedItemsRunnable(this)
            );

        } catch (Throwable error) {
            // Any failure is reported to the error helper, and no purchase or change step is
            // scheduled.
            SxsErrorHelper.handleError(error);
        }
    }
}
