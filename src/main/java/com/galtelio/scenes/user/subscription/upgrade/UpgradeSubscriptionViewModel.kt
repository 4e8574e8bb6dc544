/*
 * Runs the in-app upgrade screen. On creation it loads the player profile, builds an upgrade page
 * URL and navigates to it, while billing setup and a product check start in their own coroutines.
 * State, actions, events and tag are all delegated to a tagged SceneInitializer, so every
 * sendAction here goes through it. A purchase shows loading, runs billing, and on success clears
 * the cache and then closes; on failure it reports the error and shows it.
 */
package com.galtelio.scenes.user.subscription.upgrade

import account.AccountRepository
import actions.Action
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import cache.CacheCleaner
import events.EventFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import payments.Billing
import results.doOnError
import results.errorReporter
import scene.BaseViewModel2
import scene.SceneInitializer
import scene.ViewModelContract

class UpgradeSubscriptionViewModel(
    dispatcher: CoroutineDispatcher,
    private val accountRepository: AccountRepository,
    private val webViewBaseUrl: String,
    private val cacheCleaner: CacheCleaner,
    private val billing: Billing,
    private val sceneInitializer: SceneInitializer<Unit, Action>
) : BaseViewModel2<Action>(dispatcher), ViewModelContract<Unit, Action> {

    /**
     * Every overridden member below reads from this tagged initializer, not from the raw
     * sceneInitializer.
     */
    private val sceneViewModel: SceneInitializer<Unit, Action> = sceneInitializer.withTag("UpgradeSubscriptionViewModel")

    init {
        // Opens the upgrade page for the current player once the profile is loaded.
        scope.launch {
            // Only success is handled, so if the profile cannot be loaded, no navigation action is
            // sent.
            accountRepository.getPlayerProfile()
                .onSuccess {
                    val baseUrl = webViewBaseUrl
                    // For a profile id of 42 the path is /gps/android/upgrade/player/42, joined to
                    // webViewBaseUrl by plain concatenation.
                    val upgradeToTeamPath = "/gps/android/upgrade/player/${it.id}"

                    val url = baseUrl + upgradeToTeamPath
                    this@UpgradeSubscriptionViewModel.sendAction(Action.Navigate(url))
                }
        }

        // This runs alongside the profile coroutine, and the two are not ordered against each
        // other.
        this.startBilling()
    }

    override val state: MutableLiveData<Unit> get() = sceneViewModel.state
    override val action: MutableLiveData<Action> get() = sceneViewModel.action
    override val events: EventFlow get() = sceneViewModel.events
    override val tag: String get() = sceneViewModel.tag
    override fun sendAction(action: Action) = sceneViewModel.sendAction(action)
    override fun postState(state: Unit) = sceneViewModel.postState(state)

    private fun startBilling() {
        scope.launch { billing.init() }

        scope.launch {
            // This runs in a coroutine separate from init, so it is not sequenced after billing
            // setup.
            billing.checkProducts()
                .onSuccess {
                    // A success value of false means no products were found; true sends nothing.
                    if (!it) {
                        this@UpgradeSubscriptionViewModel.sendAction(
                            Action.ShowError(
                                "Error!",
                                "No IAP products found.",
                                true,
                                false,
                                Throwable("No products!")
                            )
                        )
                    }
                }
        }
    }

    fun clearCache() {
        scope.launch {
            // Close is sent only after clear returns.
            cacheCleaner.clear()
            this@UpgradeSubscriptionViewModel.sendAction(Action.Close())
        }
    }

    fun purchaseProduct(activity: FragmentActivity, productId: String) {
        scope.launch {
            this@UpgradeSubscriptionViewModel.sendAction(Action.ShowLoading())

            billing.purchase(activity, Billing.Purchase(productId))
                .onSuccess {
                    // clearCache launches its own coroutine, so the cache is cleared and the
                    // screen closed after this block returns.
                    this@UpgradeSubscriptionViewModel.clearCache()
                }
                .doOnError(errorReporter()) {
                    this@UpgradeSubscriptionViewModel.sendAction(
                        Action.ShowError(
                            "Error!",
                            it.message.toString(),
                            throwable = it
                        )
                    )
                }
        }
    }
}
