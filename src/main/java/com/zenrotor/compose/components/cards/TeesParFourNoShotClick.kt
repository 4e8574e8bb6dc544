package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState
import com.zenrotor.compose.enums.TeeShotResults

/**
 * Click handler for the No Shot button in the tees par four card.
 *
 * Sets `teeShotResult` to `NO_SHOT` and reports it to the optional `onTeeShotClicked` callback.
 *
 * @param teeShotResult State holder for the tee shot result.
 * @param onTeeShotClicked Optional callback invoked after updating the tee shot state.
 */
internal class TeesParFourNoShotClick(
    private val teeShotResult: MutableState<TeeShotResults>,
    private val onTeeShotClicked: ((TeeShotResults) -> Unit)?,
) : () -> Unit {
    /**
     * Each click writes the fixed value even when it is already selected, so repeated taps still
     * call the callback with the same result; a null callback leaves only the state change.
     */
    override fun invoke() {
        teeShotResult.value = TeeShotResults.NO_SHOT
        // The callback reads back the state just written, so it always receives NO_SHOT; swapping
        // these two lines would report the previous selection.
        onTeeShotClicked?.invoke(teeShotResult.value)
    }
}
