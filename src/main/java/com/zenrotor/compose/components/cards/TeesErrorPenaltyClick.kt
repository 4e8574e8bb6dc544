package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState
import com.zenrotor.compose.enums.TeeShotError

/**
 * Click handler for the Penalty button in the tees error card.
 *
 * Sets `teeShotResult` to `PENALTY` and reports it to the optional `onTeeShotClicked` callback.
 *
 * @param teeShotResult State holder for the tee shot error.
 * @param onTeeShotClicked Optional callback invoked after updating the tee shot state.
 */
internal class TeesErrorPenaltyClick(
    private val teeShotResult: MutableState<TeeShotError>,
    private val onTeeShotClicked: ((TeeShotError) -> Unit)?,
) : () -> Unit {
    /**
     * Reselecting PENALTY rewrites the same value and calls the callback again; a null callback
     * means only the card state changes.
     */
    override fun invoke() {
        teeShotResult.value = TeeShotError.PENALTY
        // Ordered after the write so the callback is always handed PENALTY instead of whichever
        // error was selected before.
        onTeeShotClicked?.invoke(teeShotResult.value)
    }
}
