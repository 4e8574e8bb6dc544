/*
 * Holds a composable that shows a RoundScoreCard with fixed string values for par, yards,
 * handicap, score and over-par, and no navController.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.Composable

private val `lambda-1` = @Composable {
    RoundScoreCard(
        getPar = "1",
        getYards = "386",
        getHandicap = "4",
        getScore = "9",
        getOverPar = "4",
        navController = null
    )
}
