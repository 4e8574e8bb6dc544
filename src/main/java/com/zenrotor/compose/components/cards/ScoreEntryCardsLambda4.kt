/*
 * Holds a composable that renders DefaultScoreEntryCard titled "Score" with a new integer state
 * starting at 0.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf

internal val `lambda-4` = @Composable {
    // The state is created without remember, so each recomposition of this block passes a new
    // state reset to 0.
    DefaultScoreEntryCard(getTitle = "Score", score = mutableIntStateOf(0), navController = null)
}
