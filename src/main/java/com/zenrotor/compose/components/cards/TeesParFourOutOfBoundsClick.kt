package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState
import com.zenrotor.compose.enums.TeeShotResults

/**
 * Click handler for the Out Of Bounds button in the tees par four card.
 *
 * Sets `teeShotResult` to `OUT_OF_BOUNDS` and reports it to the optional `onTeeShotClicked` callback.
 *
 * @param teeShotResult State holder for the tee shot result.
 * @param onTeeShotClicked Optional callback invoked after updating the tee shot state.
 */
internal class TeesParFourOutOfBoundsClick(
    private val teeShotResult: MutableState<TeeShotResults>,
    private val onTeeShotClicked: ((TeeShotResults) -> Unit)?,
) : () -> Unit {
    /**
     * Selecting an already chosen result is not ignored: the state is rewritten and the callback
     * fires again; a null callback skips reporting.
     */
    override fun invoke() {
        teeShotResult.value = TeeShotResults.OUT_OF_BOUNDS
        // Runs after the assignment so the reported value is always OUT_OF_BOUNDS rather than the
        // result selected before this tap.
        onTeeShotClicked?.invoke(teeShotResult.value)
    }
}
