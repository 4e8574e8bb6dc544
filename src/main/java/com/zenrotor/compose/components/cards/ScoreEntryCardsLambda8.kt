/*
 * Holds a composable rendering ScoreEntryChipAdvanced titled "First Chip or Pitch" with a null
 * navController.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.Composable

internal val `lambda-8` = @Composable {
    ScoreEntryChipAdvanced(getTitle = "First Chip or Pitch", navController = null)
}
