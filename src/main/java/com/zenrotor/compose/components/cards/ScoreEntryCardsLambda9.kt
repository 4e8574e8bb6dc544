/*
 * Holds a composable rendering ScoreEntryApproachLieAdvanced titled "Approach Lie" with a null
 * navController.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.Composable

internal val `lambda-9` = @Composable {
    ScoreEntryApproachLieAdvanced(getTitle = "Approach Lie", navController = null)
}
