/*
 * Inventory callback that copies the purchased entries of the "subs" product into the list held by
 * its LoadSubsPurchasesRunnable, then hands that same list to the runnable's callback.
 */
package sxs.activities;

import android.util.Log;

import java.util.List;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

class LoadSubsPurchasesCallback extends SxsApplication.InventoryCallback {

    final LoadSubsPurchasesRunnable outer;

    LoadSubsPurchasesCallback(LoadSubsPurchasesRunnable loadSubsPurchasesRunnable) {
        outer = loadSubsPurchasesRunnable;
    }

    @Override
    public void onLoaded(@Nonnull Inventory.Products products) {
        final Inventory.Product product = products.get("subs");
        if (product.supported) {
            final List<Purchase> purchases = product.getPurchases();
            Log.e("Purchases", String.valueOf(purchases));
            if (purchases.size() > 0) {
                for (int i = 0; i < purchases.size(); ++i) {
                    // Only PURCHASED entries are kept, so states PURCHASED, CANCELLED, PURCHASED
                    // append two entries; nothing clears the list first.
                    if (purchases.get(i).state == Purchase.State.PURCHASED) {
                        outer.purchases.add(purchases.get(i));
                    }
                }
            }
        }

        // Reached even when the product is unsupported, so the callback fires on every load,
        // possibly with the list unchanged.
        this.outer.callback.run(this.outer.purchases);
    }
}
