/*
 * Loads the round in progress once, when the view model is created, and publishes it as a
 * ShotsState, or sends an Error action if loading fails. The ViewModelContract members are
 * delegated to whatever sceneInitializer.delegate returns for this tag, and BaseViewModel receives
 * the dispatcher.
 */
package com.galtelio.scenes.game.shots.list

import coroutineutils.runSafely
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import results.defaultSuccessHandler
import results.handleResult
import roundprogress.GetRoundInProgressUseCase
import shotlist.ShotsAction
import shotlist.ShotsState
import viewmodels.BaseViewModel
import viewmodels.SceneInitializer
import viewmodels.ViewModelContract

class AllRoundClubShotsViewModel(
    dispatcher: CoroutineDispatcher,
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel<ShotsState, ShotsAction>(dispatcher), ViewModelContract<ShotsState, ShotsAction> by
sceneInitializer.delegate(tag = "AllRoundClubShotsViewModel") {

    init {
        scope().launch {
            runSafely {
                // getOrThrow rethrows the exception from a failed result, so dispatchState is
                // skipped and the failure reaches the error handler below.
                val course = getRoundInProgressUseCase().getOrThrow()
                dispatchState(ShotsState(course))
                // The state has already been dispatched, so the success result carries no value.
                Result.success(Unit)
            }.handleResult(defaultSuccessHandler()) { throwable ->
                dispatchAction(
                    ShotsAction.Error(
                        tag = "Error!",
                        message = "Something went wrong.",
                        submissionError = throwable
                    )
                )
            }
        }
    }
}
