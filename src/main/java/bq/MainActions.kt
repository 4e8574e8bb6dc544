package bq

/** What the main activity does for its screens: the bottom banner, the subscription strip and the upgrade screen. */
interface MainActions {
    fun showDefaultBanner()
    fun observeSubscriptionState()
    /**
     * By default, leaving the upgrade screen does nothing extra.
     */
    fun showUpgradeSubscription(doOnNavigatingBack: () -> Unit = {})
}
