package holesummary

import usecase.GetRoundInProgressUseCase.RoundInProgress

/** The hole summary of the round in progress. */
data class HoleSummaryState(val round: RoundInProgress)

/** What the hole summary asks its screen to show. */
sealed class HoleSummaryAction {
    /**
     * retry tells the screen whether to offer trying again; throwable keeps the cause beside the
     * shown text.
     */
    class ShowError(val title: String, val message: String, val throwable: Throwable, val retry: Boolean) : HoleSummaryAction()
}
