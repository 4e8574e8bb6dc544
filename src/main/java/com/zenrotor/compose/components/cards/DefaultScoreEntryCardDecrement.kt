package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

/**
 * Default helper for decrementing a counter-backed score value.
 *
 * @param counterValue Counter value to decrement.
 * @param onClicked Optional callback after a decrement; not called when the value is already zero.
 */
internal class DefaultScoreEntryCardDecrement(
    private val counterValue: MutableState<Int>,
    private val onClicked: ((Int) -> Unit)?,
) : () -> Unit {
    /**
     * The value never goes below zero. At zero a click changes nothing and the callback is
     * skipped, so the callback only ever sees 0 or more.
     */
    override fun invoke() {
        if (counterValue.value > 0) {
            // Write before calling back, so the callback sees the new value. From 3 it gets 2.
            counterValue.value = counterValue.value - 1
            onClicked?.invoke(counterValue.value)
        }
    }
}
