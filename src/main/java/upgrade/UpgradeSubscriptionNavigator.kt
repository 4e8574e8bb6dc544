package upgrade

import androidx.fragment.app.Fragment
import bq.MainActions

/** Opens the upgrade screen over the main activity. */
class UpgradeSubscriptionNavigator(private val fragment: Fragment) {
    /**
     * Throws if the fragment is detached or its activity is not MainActions.
     */
    fun show() = (fragment.requireActivity() as MainActions).showUpgradeSubscription()
}
