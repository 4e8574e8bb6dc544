/*
 * Holds a composable rendering ScoreEntryCardTees titled "Tee Shot Result" with a null second
 * argument.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.Composable

internal val `lambda-5` = @Composable {
    ScoreEntryCardTees(getTitle = "Tee Shot Result", null)
}
