package bq

import androidx.fragment.app.Fragment

/** Opens the upgrade screen over the main activity (MainActions). */
class UpgradeSubscriptionNavigator(private val fragment: Fragment) {
    /**
     * Throws unless the fragment is attached to an activity that implements MainActions.
     */
    fun navigateToUpgrade() = (fragment.requireActivity() as MainActions).showUpgradeSubscription()
}
