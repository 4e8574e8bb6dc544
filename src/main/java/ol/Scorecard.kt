package ol

import iq.UiEvent
import usecase.GetRoundInProgressUseCase.RoundInProgress

/** The scorecard of the round in progress; isFlagged marks the hole that updateHole picked. */
data class ScorecardState(val course: RoundInProgress, val isFlagged: Boolean = false)

/** What the scorecard asks its screen to show. */
sealed class ScorecardAction(message: String) : UiEvent(message) {
    class ShowMessage(message: String) : ScorecardAction(message)
    /**
     * Carries the Throwable beside the text; justWarning is false unless given.
     */
    class ShowError(val title: String, message: String, val exception: Throwable, val justWarning: Boolean = false) : ScorecardAction(message)
}
