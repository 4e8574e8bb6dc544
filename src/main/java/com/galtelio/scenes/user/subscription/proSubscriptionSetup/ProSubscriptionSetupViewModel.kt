/*
 * Drives a plan setup screen: it loads the player's subscription into state, lets the user step
 * through plans and type a distance, then saves the choice. The init block builds the first state
 * from the fetched subscription. selectNextPlan, selectPreviousPlan and setDistance copy the
 * latest state with one field changed. subscribe and cancelSubscription save the chosen step and
 * any parsable distance, fetch the subscription again and dispatch a result action. Every method
 * launches its own coroutine, reads state through awaitCurrentState and turns any failure into a
 * ShowError action.
 */
package com.galtelio.scenes.user.subscription.proSubscriptionSetup

import bg.HandicapRepository
import bg.PlayerRepository
import ef.ClubDistance
import ef.ClubVisibility
import ks.suspendRunCatching
import me.Step
import rq.defaultHandler
import rq.ui
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yf.ClubRepository
import yp.ProSubscriptionSetupAction
import yp.ProSubscriptionSetupState
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

/**
 * ViewModelContract members are delegated to the object that sceneInitializer.createViewModel
 * returns, so this class implements none of them itself.
 */
class ProSubscriptionSetupViewModel(
    dispatcher: CoroutineDispatcher,
    private val playerRepository: PlayerRepository,
    private val handicapRepository: HandicapRepository,
    private val clubRepository: ClubRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2<ProSubscriptionSetupState, ProSubscriptionSetupAction>(dispatcher),
    ViewModelContract<ProSubscriptionSetupState, ProSubscriptionSetupAction> by sceneInitializer.createViewModel("ProSubscriptionSetupViewModel") {

    init {

        coroutineScope().launch {
            suspendRunCatching {
                val details = playerRepository.fetchSubscription().getOrThrow()

                ProSubscriptionSetupState(
                    details = details,
                    step = details.fetchStep().getOrThrow(),
                    distance = ""

                ).apply(::setState)
                // If a getOrThrow above throws, suspendRunCatching catches it, this line is not
                // reached, and the failure goes to the block below, which dispatches ShowError.
                Result.success(Unit)
            }.ui<Unit, ProSubscriptionSetupAction>(defaultHandler()) {
                dispatchAction(ProSubscriptionSetupAction.ShowError("Error", "Something went wrong!", it))
            }
        }
    }

    fun subscribe() {
        coroutineScope().launch {
            suspendRunCatching {
                awaitCurrentState().let {
                    // The step is saved first; if this fails, no distance is written and no
                    // Subscribed action is sent.
                    handicapRepository.saveHandicap(it.step).getOrThrow()

                    // Only text that parses as a Double is saved, so "12a" skips the update. The
                    // number is read in the club's unit: with Metric, "150" goes to
                    // ClubDistance.fromMetres(150.0), and with Imperial to fromImperial(150.0).
                    it.distance.toDoubleOrNull()?.let { distance ->
                        val club = playerRepository.fetchSubscription().getOrThrow().club
                         when (club.settings.visibility) {
                             ClubVisibility.Metric -> ClubDistance.fromMetres(distance)
                             ClubVisibility.Imperial -> ClubDistance.fromImperial(distance)
                         }
                    }?.apply {
                        clubRepository.updateDistance(this.toStored()).getOrThrow()
                    }

                    // The subscription is fetched again after the writes, and Subscribed is
                    // dispatched only if this fetch succeeds.
                    playerRepository.fetchSubscription(true).getOrThrow()
                    dispatchAction(ProSubscriptionSetupAction.Subscribed())
                }
                Result.success(Unit)
            }.ui<Unit, ProSubscriptionSetupAction>(defaultHandler()) {
                dispatchAction(ProSubscriptionSetupAction.ShowError("Error", "Something went wrong!", it))
            }
        }
    }

    /**
     * Runs the same save steps as subscribe, in the same order, and differs only in dispatching
     * Cancelled at the end.
     */
    fun cancelSubscription() {
        coroutineScope().launch {
            suspendRunCatching {
                awaitCurrentState().let {
                    handicapRepository.saveHandicap(it.step).getOrThrow()

                    it.distance.toDoubleOrNull()?.let { distance ->
                        val club = playerRepository.fetchSubscription().getOrThrow().club
                        when (club.settings.visibility) {
                            ClubVisibility.Metric -> ClubDistance.fromMetres(distance)
                            ClubVisibility.Imperial -> ClubDistance.fromImperial(distance)
                        }
                    }?.apply {
                        clubRepository.updateDistance(this.toStored()).getOrThrow()
                    }

                    playerRepository.fetchSubscription(true).getOrThrow()
                    dispatchAction(ProSubscriptionSetupAction.Cancelled())
                }
                Result.success(Unit)
            }.ui<Unit, ProSubscriptionSetupAction>(defaultHandler()) {
                dispatchAction(ProSubscriptionSetupAction.ShowError("Error", "Something went wrong!", it))
            }
        }
    }

    fun selectNextPlan() {
        coroutineScope().launch {
            suspendRunCatching {
                awaitCurrentState().let { currentState ->
                    val allPlans = Step.all()
                    // indexOf returns -1 for a step not in Step.all(), so nextIndex becomes 0 and
                    // the first plan is chosen. On the last plan, getOrNull returns null and the
                    // state is left unchanged.
                    val nextIndex = allPlans.indexOf(currentState.step) + 1
                    val nextPlan = allPlans.getOrNull(nextIndex)
                    nextPlan?.let { next ->
                        setState(currentState.copy(step = next))
                    }
                }
                Result.success(Unit)
            }.ui<Unit, ProSubscriptionSetupAction>(defaultHandler()) {
                dispatchAction(ProSubscriptionSetupAction.ShowError("Error", "Something went wrong!", it))
            }
        }
    }

    fun selectPreviousPlan() {
        coroutineScope().launch {
            suspendRunCatching {
                awaitCurrentState().let { currentState ->
                    val allPlans = Step.all()
                    // On the first plan the index is -1, and a step missing from the list gives
                    // -2. In both cases getOrNull returns null, so the state stays as it is.
                    val nextIndex = allPlans.indexOf(currentState.step) - 1
                    val nextPlan = allPlans.getOrNull(nextIndex)
                    nextPlan?.let { next ->
                        setState(currentState.copy(step = next))
                    }
                }
                Result.success(Unit)
            }.ui<Unit, ProSubscriptionSetupAction>(defaultHandler()) {
                dispatchAction(ProSubscriptionSetupAction.ShowError("Error", "Something went wrong!", it))
            }
        }
    }

    /**
     * The raw text is stored unparsed; it is only converted when subscribe or cancelSubscription
     * runs.
     */
    fun setDistance(distance: String) {
        coroutineScope().launch {
            suspendRunCatching {
                awaitCurrentState().let { currentState ->
                    setState(currentState.copy(distance = distance))
                }
                Result.success(Unit)
            }.ui<Unit, ProSubscriptionSetupAction>(defaultHandler()) {
                dispatchAction(ProSubscriptionSetupAction.ShowError("Error", "Something went wrong!", it))
            }
        }
    }
}
