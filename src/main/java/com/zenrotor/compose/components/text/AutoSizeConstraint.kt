/*
 * A sealed type with two data variants, Width and Height, each carrying a minimum text size that
 * defaults to Unspecified.
 */
package com.zenrotor.compose.components.text

import androidx.compose.ui.unit.TextUnit

/**
 * Each subclass overrides min and also passes it to the parent, so reading min through the base
 * type gives the variant's own value.
 */
sealed class AutoSizeConstraint(open val min: TextUnit = TextUnit.Unspecified) {
    data class Width(
        override val min: TextUnit = TextUnit.Unspecified
    ) : AutoSizeConstraint(min)

    data class Height(
        override val min: TextUnit = TextUnit.Unspecified
    ) : AutoSizeConstraint(min)
}
