package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

/**
 * Click handler for the false button in the sand score entry card.
 * Flips the toggle state and reports false to the optional callback.
 *
 * @param selection State holder for the toggle selection.
 * @param onClicked Optional callback invoked after updating the toggle state.
 */
internal class SandToggleReportFalseClick(
    private val selection: MutableState<Boolean>,
    private val onClicked: ((Boolean) -> Unit)?
) : () -> Unit {
    /**
     * Toggles rather than clears the state, so the stored value can end up true while the callback
     * is told false.
     */
    override fun invoke() {
        selection.value = !selection.value
        onClicked?.invoke(false)
    }
}
