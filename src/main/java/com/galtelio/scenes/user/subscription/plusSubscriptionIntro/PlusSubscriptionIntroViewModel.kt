/*
 * Runs the Plus subscription intro screen. At creation it loads the player into the screen state.
 * It keeps a distance text the user types. On purchase or confirm it turns that text into meters
 * by the club's unit setting, saves it, fetches the player again and emits a success action.
 * State, events and tag all go through one delegate, so every read and write shares one store.
 * Each operation runs in its own coroutine on viewModelScope, and failures become a ShowError
 * action carrying the error.
 */
package com.galtelio.scenes.user.subscription.plusSubscriptionIntro

import bg.PlayerRepository
import ef.ClubVisibility
import ef.Distance
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.runCatchingResult
import rq.defaultErrorHandler
import rq.handleFailure
import vp.SubscriptionIntroAction
import vp.SubscriptionIntroState
import yf.ClubRepository
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class PlusSubscriptionIntroViewModel(
    dispatcher: CoroutineDispatcher,
    private val playerRepository: PlayerRepository,
    private val clubRepository: ClubRepository,
    private val sceneInitializer: SceneInitializer,
) : BaseViewModel2(dispatcher),
    ViewModelContract<SubscriptionIntroState, SubscriptionIntroAction> {
    
    /**
     * The delegate is obtained from sceneInitializer with this class name as argument, and the
     * state, event and tag members below only forward to it.
     */
    private val delegate = sceneInitializer.m("PlusSubscriptionIntroViewModel")
    
    override val stateLiveData get() = delegate.stateLiveData
    override val eventLiveData get() = delegate.eventLiveData
    override val stateFlow get() = delegate.stateFlow
    
    init {
        viewModelScope
            .launch {
                // getOrThrow throws if the fetch fails, which ends the block before any state is
                // published.
                runCatchingResult {
                    val courseDetails = playerRepository.fetchPlayer().getOrThrow()
                    acceptState(SubscriptionIntroState(
                        courseDetails
                    ))
                    Result.success(Unit)
                }.handleFailure(defaultErrorHandler()) {
                    acceptAction(
                        SubscriptionIntroAction.ShowError(
                            "Error",
                            "Something went wrong.",
                            it
                        )
                    )
                }
            }
    }
    
    override fun acceptState(state: SubscriptionIntroState) =
        delegate.acceptState(state)
    
    override fun acceptAction(action: SubscriptionIntroAction) =
        delegate.acceptAction(action)
    
    override val tag get() = delegate.tag
    /**
     * Suspends to read the latest state held by the delegate, so the operations below see what
     * updateDistance last stored.
     */
    suspend fun getCurrentState() = delegate.getCurrentState()
    
    /**
     * Saves the typed distance if it parses, refreshes the player and then reports
     * PurchaseSuccess; any thrown step skips the success action.
     */
    fun purchaseSubscription() {
        viewModelScope
            .launch {
                runCatchingResult {
                    val state = getCurrentState()
                    // Text that is not a number, such as "abc", gives null, so no distance is
                    // saved but the refresh and success still happen.
                    val number = state.distance.toDoubleOrNull()
                    if (number != null) {
                        val courseDetails = playerRepository.fetchPlayer().getOrThrow()
                        // The number is read in the club's unit: with Imperial, "5" becomes
                        // Distance.fromMiles(5.0), with Metric Distance.fromKilometers(5.0), and
                        // either way it is saved in meters.
                        val distance = when (courseDetails.club.settings.visibility) {
                            ClubVisibility.Imperial -> Distance.fromMiles(number)
                            ClubVisibility.Metric -> Distance.fromKilometers(number)
                        }
                        clubRepository.saveDistance(distance.toMeters()).getOrThrow()
                    }
                    // The player is fetched again, with true as argument, after any save and
                    // before success is reported.
                    playerRepository.fetchPlayer(true).getOrThrow()
                    acceptAction(SubscriptionIntroAction.PurchaseSuccess())
                    Result.success(Unit)
                }.handleFailure(defaultErrorHandler()) {
                    acceptAction(
                        SubscriptionIntroAction.ShowError(
                            "Error",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            }
    }
    
    /**
     * Follows the same steps as purchaseSubscription and differs only in emitting ConfirmSuccess.
     */
    fun confirmSubscription() {
        viewModelScope
            .launch {
                runCatchingResult {
                    val state = getCurrentState()
                    val number = state.distance.toDoubleOrNull()
                    if (number != null) {
                        val courseDetails = playerRepository.fetchPlayer().getOrThrow()
                        val distance = when (courseDetails.club.settings.visibility) {
                            ClubVisibility.Imperial -> Distance.fromMiles(number)
                            ClubVisibility.Metric -> Distance.fromKilometers(number)
                        }
                        clubRepository.saveDistance(distance.toMeters()).getOrThrow()
                    }
                    playerRepository.fetchPlayer(true).getOrThrow()
                    acceptAction(SubscriptionIntroAction.ConfirmSuccess())
                    Result.success(Unit)
                }.handleFailure(defaultErrorHandler()) {
                    acceptAction(
                        SubscriptionIntroAction.ShowError(
                            "Error",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            }
    }
    
    fun updateDistance(distance: String) {
        viewModelScope
            .launch {
                runCatchingResult {
                    val state = getCurrentState()
                    // copy keeps every other field of the current state and replaces only
                    // distance.
                    acceptState(state.copy(distance = distance))
                    Result.success(Unit)
                }.handleFailure(defaultErrorHandler()) {
                    acceptAction(
                        SubscriptionIntroAction.ShowError(
                            "Error",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            }
    }
    
}
