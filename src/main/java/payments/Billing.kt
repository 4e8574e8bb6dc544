package payments

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.RequestListener
import org.solovyev.android.checkout.UiCheckout
import sxs.activities.SxsApplication
import kotlin.coroutines.resume

/**
 * In-app purchases through the store's billing service with Checkout, on the phone app's Billing
 * (SxsApplication.getBilling()) and its subscription SKUs. The store key is a placeholder, so no
 * purchase verifies and the player stays unpaid.
 */
class Billing {

    class Purchase(val productId: String)

    /**
     * Read from the application on each use, not held by this class.
     */
    private val billing get() = SxsApplication.getInstance().billing

    /**
     * Checkout and its Billing are driven from the main thread throughout.
     */
    suspend fun init() = withContext(Dispatchers.Main) { billing.connect() }

    /** Whether the store offers any of the app's subscription SKUs. */
    suspend fun checkProducts(): Result<Boolean> = withContext(Dispatchers.Main) {
        // A Checkout for this call only; the inventory callback stops it.
        val checkout = Checkout.forApplication(billing).apply { start() }
        suspendCancellableCoroutine { continuation ->
            checkout.loadInventory(Inventory.Request.create().loadSkus(ProductTypes.SUBSCRIPTION, SxsApplication.getInAppSkus())) {
                checkout.stop()
                // True when the store returns at least one subscription SKU; none gives false, not
                // a failure.
                continuation.resume(Result.success(it.get(ProductTypes.SUBSCRIPTION).skus.isNotEmpty()))
            }
        }
    }

    /** The store's purchase screen for the product, its answer read back through the activity. */
    suspend fun purchase(activity: FragmentActivity, purchase: Purchase): Result<Unit> = withContext(Dispatchers.Main) {
        // lateinit: the result callback below names checkout before it exists.
        lateinit var checkout: UiCheckout
        // Set when Checkout launches the store screen, so the result reaches Checkout with the
        // code it expects.
        var requestCode = 0
        val screen = activity.activityResultRegistry.register("billing", ActivityResultContracts.StartIntentSenderForResult()) {
            checkout.onActivityResult(requestCode, it.resultCode, it.data)
        }
        checkout = Checkout.forUi({ sender, code, _ -> requestCode = code; screen.launch(IntentSenderRequest.Builder(sender).build()) }, activity, billing)
        checkout.start()
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            checkout.startPurchaseFlow(ProductTypes.SUBSCRIPTION, purchase.productId, null, object : RequestListener<org.solovyev.android.checkout.Purchase> {
                override fun onSuccess(result: org.solovyev.android.checkout.Purchase) = continuation.resume(Result.success(Unit))
                override fun onError(response: Int, e: Exception) = continuation.resume(Result.failure(e))
            })
        }.also { checkout.stop(); screen.unregister() }
    }
}
