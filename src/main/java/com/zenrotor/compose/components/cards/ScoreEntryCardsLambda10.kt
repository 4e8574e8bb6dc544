/*
 * Holds a composable that renders ScoreEntrySand with a null navController.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.Composable

internal val `lambda-10` = @Composable {
    ScoreEntrySand(navController = null)
}
