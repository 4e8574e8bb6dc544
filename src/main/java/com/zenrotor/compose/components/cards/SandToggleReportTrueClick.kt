package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

/**
 * Click handler for the true button in the sand score entry card.
 * Flips the toggle state and reports true to the optional callback.
 *
 * @param selection State holder for the toggle selection.
 * @param onClicked Optional callback invoked after updating the toggle state.
 */
internal class SandToggleReportTrueClick(
    private val selection: MutableState<Boolean>,
    private val onClicked: ((Boolean) -> Unit)?
) : () -> Unit {
    /**
     * The state is toggled, not set, so two taps return it to its start; the callback still
     * reports true each time.
     */
    override fun invoke() {
        selection.value = !selection.value
        onClicked?.invoke(true)
    }
}
