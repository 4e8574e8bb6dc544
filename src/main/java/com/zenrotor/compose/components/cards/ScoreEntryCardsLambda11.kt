/*
 * Holds a composable that renders a ScorePlayerCard called with no arguments.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.Composable

internal val `lambda-11` = @Composable {
    ScorePlayerCard()
}
