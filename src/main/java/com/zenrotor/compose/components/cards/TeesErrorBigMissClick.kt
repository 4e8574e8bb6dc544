package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState
import com.zenrotor.compose.enums.TeeShotError

/**
 * Click handler for the Big Miss button in the tees error card.
 *
 * Sets `teeShotResult` to `BIG_MISS` and reports it to the optional `onTeeShotClicked` callback.
 *
 * @param teeShotResult State holder for the tee shot error.
 * @param onTeeShotClicked Optional callback invoked after updating the tee shot state.
 */
internal class TeesErrorBigMissClick(
    private val teeShotResult: MutableState<TeeShotError>,
    private val onTeeShotClicked: ((TeeShotError) -> Unit)?,
) : () -> Unit {
    /**
     * The handler never checks the current value, so tapping BIG_MISS again still notifies the
     * callback; with null nothing is reported.
     */
    override fun invoke() {
        teeShotResult.value = TeeShotError.BIG_MISS
        // Must follow the assignment: the callback reads the state and therefore receives
        // BIG_MISS, not the previously selected error.
        onTeeShotClicked?.invoke(teeShotResult.value)
    }
}
