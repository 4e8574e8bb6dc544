package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

/**
 * Default helper for incrementing a counter-backed score value.
 *
 * @param counterValue Counter value to increment.
 * @param onClicked Optional callback after increment.
 */
internal class DefaultScoreEntryCardIncrement(
    private val counterValue: MutableState<Int>,
    private val onClicked: ((Int) -> Unit)?,
) : () -> Unit {
    /**
     * There is no upper bound. Each click adds one before the callback sees the new value.
     */
    override fun invoke() {
        counterValue.value = counterValue.value + 1
        // From 4 the callback receives 5, the value already stored in the state.
        onClicked?.invoke(counterValue.value)
    }
}
