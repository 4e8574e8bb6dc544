/*
 * Keeps a selected scorecard entry plus a boolean flag as screen state, forwarding state,
 * LiveData, events, tag and actions to a delegate from the scene initializer. getScorecard falls
 * back to the empty entry when no state exists, setScorecard keeps the current flag, and
 * setScorecardFlag replaces both fields.
 */
package com.galtelio.scenes.game.round.select.scoring

import scorecard.Scorecard2
import scoringstate.ScorecardState
import viewmodel.BaseViewModel2
import viewmodel.SceneInitializer
import viewmodel.ViewAction
import yq.UiStateContract
import kotlinx.coroutines.CoroutineDispatcher

class SelectScoringViewModel(
    dispatcher: CoroutineDispatcher,
    private val sceneInitializer: SceneInitializer<ScorecardState, ViewAction>
) : BaseViewModel2<ScorecardState>(dispatcher), UiStateContract<ScorecardState, ViewAction> {

    /**
     * Declared above the init block because initializers run in order and init already calls
     * updateState through this delegate.
     */
    private val delegate = sceneInitializer.newInstance<ScorecardState>("SelectScoringViewModel")

    init {
        updateState(ScorecardState(Scorecard2.Entry.Empty, false))
    }

    override val uiState get() = delegate.uiState

    override val stateLiveData get() = delegate.stateLiveData

    override val eventFlow get() = delegate.eventFlow

    override val tag get() = delegate.tag

    override fun sendAction(action: ViewAction) {
        delegate.sendAction(action)
    }

    override fun updateState(state: ScorecardState) {
        delegate.updateState(state)
    }

    fun getScorecard() : Scorecard2.Entry = stateLiveData.value?.scorecard ?: Scorecard2.Entry.Empty

    fun setScorecard(scorecard: Scorecard2.Entry) {
        // Without a current state the flag starts out set
        updateState(stateLiveData.value?.copy(scorecard = scorecard) ?: ScorecardState(scorecard, true))
    }
    fun setScorecardFlag(scorecard: Scorecard2.Entry?, flag: Int) {
        // Only a flag of 1 gives true; 0 or 2 give false, and a null entry becomes Empty.
        updateState(ScorecardState(scorecard ?: Scorecard2.Entry.Empty, flag == 1))
    }
}
