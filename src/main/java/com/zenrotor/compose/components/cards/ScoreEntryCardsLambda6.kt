/*
 * Holds a composable rendering ScoreEntryCardTeesErrorAdvanced titled "Tee Shot Result Error" with
 * a null navController.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.Composable

internal val `lambda-6` = @Composable {
    ScoreEntryCardTeesErrorAdvanced(getTitle = "Tee Shot Result Error", navController = null)
}
