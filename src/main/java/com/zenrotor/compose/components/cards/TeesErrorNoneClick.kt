package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState
import com.zenrotor.compose.enums.TeeShotError

/**
 * Click handler for the None button in the tees error card.
 *
 * Sets `teeShotResult` to `NONE` and reports it to the optional `onTeeShotClicked` callback.
 *
 * @param teeShotResult State holder for the tee shot error.
 * @param onTeeShotClicked Optional callback invoked after updating the tee shot state.
 */
internal class TeesErrorNoneClick(
    private val teeShotResult: MutableState<TeeShotError>,
    private val onTeeShotClicked: ((TeeShotError) -> Unit)?,
) : () -> Unit {
    /**
     * NONE is written like any other error choice, so tapping it repeats the callback each time; a
     * null callback leaves only the state update.
     */
    override fun invoke() {
        teeShotResult.value = TeeShotError.NONE
        // The state is assigned first, so the callback always gets NONE; calling it before the
        // assignment would report the prior error.
        onTeeShotClicked?.invoke(teeShotResult.value)
    }
}
