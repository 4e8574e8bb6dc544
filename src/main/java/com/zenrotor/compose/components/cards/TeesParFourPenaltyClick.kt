package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState
import com.zenrotor.compose.enums.TeeShotResults

/**
 * Click handler for the Penalty button in the tees par four card.
 *
 * Sets `teeShotResult` to `PENALTY` and reports it to the optional `onTeeShotClicked` callback.
 *
 * @param teeShotResult State holder for the tee shot result.
 * @param onTeeShotClicked Optional callback invoked after updating the tee shot state.
 */
internal class TeesParFourPenaltyClick(
    private val teeShotResult: MutableState<TeeShotResults>,
    private val onTeeShotClicked: ((TeeShotResults) -> Unit)?,
) : () -> Unit {
    /**
     * Repeated taps rewrite PENALTY and invoke the callback again each time; with a null callback
     * the click only updates the card's state.
     */
    override fun invoke() {
        teeShotResult.value = TeeShotResults.PENALTY
        // Reading the value after assignment means the callback sees PENALTY; reversing the order
        // would pass the earlier result instead.
        onTeeShotClicked?.invoke(teeShotResult.value)
    }
}
