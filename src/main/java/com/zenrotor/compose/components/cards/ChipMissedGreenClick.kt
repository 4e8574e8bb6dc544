package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState
import com.zenrotor.compose.enums.ChipOrPitch

/**
 * Click handler for the chip Missed Green button.
 *
 * Sets `chipOrPitchResult` to `MISSED_GREEN` and reports it to the optional `onChipOrPitchClick` callback.
 *
 * @param chipOrPitchResult State holder for the chip or pitch result.
 * @param onChipOrPitchClick Optional callback invoked after updating the chip state.
 */
internal class ChipMissedGreenClick(
    private val chipOrPitchResult: MutableState<ChipOrPitch>,
    private val onChipOrPitchClick: ((ChipOrPitch) -> Unit)?,
) : () -> Unit {
    /**
     * No check against the current value, so tapping MISSED_GREEN twice reports it twice; a null
     * callback skips notification.
     */
    override fun invoke() {
        chipOrPitchResult.value = ChipOrPitch.MISSED_GREEN
        // Follows the assignment so the callback always sees MISSED_GREEN rather than the earlier
        // chip or pitch result.
        onChipOrPitchClick?.invoke(chipOrPitchResult.value)
    }
}
