/*
 * Holds a composable rendering ScoreEntryCardTeesAdvancedParFour titled "Tee Shot Result Par Four"
 * with a null navController.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.Composable

internal val `lambda-7` = @Composable {
    ScoreEntryCardTeesAdvancedParFour(getTitle = "Tee Shot Result Par Four", navController = null)
}
