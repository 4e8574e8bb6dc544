/*
 * Holds a composable showing a YourRoundCard with fixed sample strings and a null final argument.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.Composable

private val `lambda-2` = @Composable {
    YourRoundCard(
        par = "1",
        score = "4",
        putts = "3",
        fir = "4",
        null
    )
}
