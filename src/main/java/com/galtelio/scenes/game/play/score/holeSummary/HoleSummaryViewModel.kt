/*
 * Loads the round in progress when the view model is built and publishes it as hole summary state,
 * or sends an error action if loading fails. State and action plumbing come from a delegate built
 * by the scene initializer, while the init block runs the use case in a coroutine.
 */
package com.galtelio.scenes.game.play.score.holeSummary

import callback.create
import callback.handle
import holesummary.HoleSummaryAction
import holesummary.HoleSummaryState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import result.execute
import yq.BaseViewModel2
import scene.SceneInitializer
import scene.ViewModelContract
import usecase.GetRoundInProgressUseCase

/**
 * postState and sendAction come from the delegate returned by createDelegate, labelled with this
 * class's name.
 */
internal class HoleSummaryViewModel(
    dispatcher: CoroutineDispatcher,
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val sceneInitializer: SceneInitializer<HoleSummaryState, HoleSummaryAction>
) : BaseViewModel2(dispatcher),
    ViewModelContract<HoleSummaryState, HoleSummaryAction> by sceneInitializer.createDelegate("HoleSummaryViewModel") {

    init {
        // Loading starts from init, so it begins at construction without any caller triggering it.
        scope.launch {
            // Load the round in progress and publish it as the hole summary state.
            execute {
                val round = getRoundInProgressUseCase.invoke()
                postState(HoleSummaryState(round))
                // Success is reported only after the state is posted; failures reach handle's
                // error branch, which sends a retryable ShowError carrying the throwable.
                Result.success(Unit)
            }.handle(create()) { error ->
                sendAction(
                    HoleSummaryAction.ShowError(
                        title = "Error",
                        message = "Something went wrong!",
                        throwable = error,
                        retry = true
                    )
                )
            }
        }
    }
}
