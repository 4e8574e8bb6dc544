/*
 * Uses the same filtering as the purchases callback, but collects only the SKU string of each
 * PURCHASED "subs" entry into the runnable's skus list, then passes that list to its callback.
 */
package sxs.activities;

import android.util.Log;

import java.util.List;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

class LoadSubsSkusCallback extends SxsApplication.InventoryCallback {

    final LoadSubsSkusRunnable outer;

    LoadSubsSkusCallback(LoadSubsSkusRunnable loadSubsSkusRunnable) {
        outer = loadSubsSkusRunnable;
    }

    @Override
    public void onLoaded(@Nonnull Inventory.Products products) {
        final Inventory.Product product = products.get("subs");
        if (product.supported) {
            final List<Purchase> purchases = product.getPurchases();
            Log.e("Purchases", String.valueOf(purchases));
            if (purchases.size() > 0) {
                for (int i = 0; i < purchases.size(); ++i) {
                    if (purchases.get(i).state == Purchase.State.PURCHASED) {
                        // Two purchased entries with one SKU add that SKU twice, because the list
                        // is only appended to.
                        this.outer.skus.add(purchases.get(i).sku);
                    }
                }
            }
        }

        // Fires on every load, including an unsupported product, possibly with the list unchanged.
        this.outer.callback.run(this.outer.skus);
    }
}
