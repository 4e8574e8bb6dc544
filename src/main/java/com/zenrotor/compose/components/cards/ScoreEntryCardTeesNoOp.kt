/*
 * Single shared click handler that does nothing when invoked.
 */
package com.zenrotor.compose.components.cards

/**
 * No-op tee-shot handler.
 */
internal object ScoreEntryCardTeesNoOp : () -> Unit {
    override fun invoke() = Unit
}
