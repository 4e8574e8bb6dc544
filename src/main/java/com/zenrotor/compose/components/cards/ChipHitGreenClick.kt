package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState
import com.zenrotor.compose.enums.ChipOrPitch

/**
 * Click handler for the chip Hit Green button.
 *
 * Sets `chipOrPitchResult` to `HIT_GREEN` and reports it to the optional `onChipOrPitchClick` callback.
 *
 * @param chipOrPitchResult State holder for the chip or pitch result.
 * @param onChipOrPitchClick Optional callback invoked after updating the chip state.
 */
internal class ChipHitGreenClick(
    private val chipOrPitchResult: MutableState<ChipOrPitch>,
    private val onChipOrPitchClick: ((ChipOrPitch) -> Unit)?,
) : () -> Unit {
    /**
     * HIT_GREEN is written unconditionally, so repeated taps notify the callback every time; when
     * the callback is null only state changes.
     */
    override fun invoke() {
        chipOrPitchResult.value = ChipOrPitch.HIT_GREEN
        // Reading back after assignment guarantees the callback receives HIT_GREEN; moving it
        // above the write would pass the old choice.
        onChipOrPitchClick?.invoke(chipOrPitchResult.value)
    }
}
