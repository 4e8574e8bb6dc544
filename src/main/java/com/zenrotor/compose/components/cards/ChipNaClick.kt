package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState
import com.zenrotor.compose.enums.ChipOrPitch

/**
 * Click handler for the chip N/A button.
 *
 * Sets `chipOrPitchResult` to `N_A` and reports it to the optional `onChipOrPitchClick` callback.
 *
 * @param chipOrPitchResult State holder for the chip or pitch result.
 * @param onChipOrPitchClick Optional callback invoked after updating the chip state.
 */
internal class ChipNaClick(
    private val chipOrPitchResult: MutableState<ChipOrPitch>,
    private val onChipOrPitchClick: ((ChipOrPitch) -> Unit)?,
) : () -> Unit {
    /**
     * N_A is stored like a real result; each tap rewrites it and, when a callback is set, reports
     * it again.
     */
    override fun invoke() {
        chipOrPitchResult.value = ChipOrPitch.N_A
        // The callback reads the freshly written state, so it always receives N_A; reversing these
        // lines reports the previous value.
        onChipOrPitchClick?.invoke(chipOrPitchResult.value)
    }
}
