package payments

import androidx.fragment.app.FragmentActivity

/**
 * In-app purchases. Google Play's billing can't be reached from this build: products can't be
 * checked and every purchase fails, so the player stays unpaid.
 */
class Billing {

    class Purchase(val productId: String)

    suspend fun init() = Unit

    suspend fun checkProducts(): Result<Boolean> = Result.failure(IllegalStateException("Billing is not available"))

    suspend fun purchase(activity: FragmentActivity, purchase: Purchase): Result<Unit> =
        Result.failure(IllegalStateException("Billing is not available"))
}
