/*
 * Loads the round in progress when created and publishes it as the first ScorecardState. Three
 * score operations then read the current state and either post a message action or dispatch a new
 * state. All state, action and effect traffic goes through one delegate from sceneInitializer, so
 * every path ends in setState or emitAction. Each operation is launched in scope, runs its body
 * inside runOnIo and returns Result.success; anything that fails is passed to handleFailure with
 * errorReporter(), which emits a ShowError action.
 */
package com.galtelio.scenes.game.play.score.scorecard

import iq.UiEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.runOnIo
import og.GetRoundInProgressUseCase
import ol.ScorecardAction
import ol.ScorecardState
import rq.errorReporter
import rq.handleFailure
import sl.ScoreLabels
import tl.ScoreDiff
import vl.ScoreMessages
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.StateEffectContract

class ScorecardViewModel(
    dispatcher: CoroutineDispatcher,
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val sceneInitializer: SceneInitializer<ScorecardState, ScorecardAction>
) : BaseViewModel2(dispatcher), StateEffectContract {

    private val delegate = sceneInitializer.createDelegate("ScorecardViewModel")

    /**
     * The initial load reports failure with justWarning = true, while the other operations leave
     * that argument out.
     */
    init {
        scope.launch {
            runOnIo {
                val course = getRoundInProgressUseCase.execute()
                setState(ScorecardState(course))
                Result.success(Unit)
            }
                .handleFailure(errorReporter()) { error ->
                    emitAction(
                        ScorecardAction.ShowError(
                            title = "Error",
                            message = "Something went wrong.",
                            exception = error,
                            justWarning = true
                        )
                    )
                }
        }
    }

    // Actions and states are forwarded to the scene delegate
    fun emitAction(action: ScorecardAction) {
        delegate.dispatchAction(action)
    }

    fun setState(state: ScorecardState) {
        delegate.dispatchState(state)
    }

    override val stateLiveData
        get() = delegate.stateLiveData
    override val actionLiveData
        get() = delegate.actionLiveData
    override val effects
        get() = delegate.effects

    /**
     * The cast throws ClassCastException for any state that is not a ScorecardState, so these
     * contract methods accept only this scene's types; dispatchAction below does the same for
     * ScorecardAction.
     */
    override fun dispatchState(state: Any) {
        setState(state as ScorecardState)
    }

    override fun dispatchAction(action: UiEvent) {
        emitAction(action as ScorecardAction)
    }

    // Reads the current state from the delegate
    suspend fun getCurrentState() = delegate.currentState()

    override val sceneName: String
        get() = delegate.sceneName

    fun saveScore(holeId: Long, strokes: Int) {
        scope.launch {
            runOnIo {
                // The hole check comes first, so a mismatched holeId gives the ScoreDiff.Changed
                // message even when the round is finished. For example, with current hole 5,
                // holeId 4 and strokes 3, Changed is formatted with 3 and 4. The Active label is
                // shown only when the hole matches and the round is not finished.
                val matchesHole = getCurrentState().course.currentHoleId() == holeId
                val isFinished = getCurrentState().course.isFinished
                when {
                    !matchesHole -> emitAction(
                        ScorecardAction.ShowMessage(ScoreDiff.Changed.format(strokes, holeId))
                    )

                    isFinished -> emitAction(
                        ScorecardAction.ShowMessage(ScoreMessages.Finished.format(strokes))
                    )

                    else -> emitAction(
                        ScorecardAction.ShowMessage(ScoreLabels.Active.format(strokes))
                    )
                }
                Result.success(Unit)
            }
                .handleFailure(errorReporter()) { error ->
                    emitAction(
                        ScorecardAction.ShowError(
                            title = "Error!",
                            message = "Something went wrong.",
                            exception = error
                        )
                    )
                }
        }
    }

    fun updateHole(holeIndex: Int) {
        scope.launch {
            runOnIo {
                // isFlagged is true exactly when holeIndex is 2, so holeIndex 2 gives true and 1
                // or 3 gives false; every other field is kept from the current state.
                setState(getCurrentState().copy(isFlagged = holeIndex == 2))
                Result.success(Unit)
            }
                .handleFailure(errorReporter()) { error ->
                    emitAction(
                        ScorecardAction.ShowError(
                            title = "Error!",
                            message = "Something went wrong.",
                            exception = error
                        )
                    )
                }
        }
    }

    /**
     * Re-emits the current state and finishes the round in progress.
     */
    fun finishRound() {
        scope.launch {
            runOnIo {
                val current = getCurrentState()
                // The copied state is dispatched before finish() runs, so it has already gone out
                // even if finishing the round then fails and ShowError follows.
                setState(current.copy())

                // finish the round here, so a failure reaches handleFailure
                getCurrentState().course.finish()
                Result.success(Unit)
            }
                .handleFailure(errorReporter()) { error ->
                    emitAction(
                        ScorecardAction.ShowError(
                            title = "Error!",
                            message = "Something went wrong.",
                            exception = error
                        )
                    )
                }
        }
    }
}
