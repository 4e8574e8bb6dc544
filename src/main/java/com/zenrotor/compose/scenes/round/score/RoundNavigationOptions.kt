/*
 * Builder block for navigate() that removes the back stack entries down to and including the Round
 * destination.
 */
package com.zenrotor.compose.scenes.round.score

import androidx.navigation.NavOptionsBuilder
import com.zenrotor.compose.navigation.Destination

internal object RoundNavigationOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(Destination.Round.route) {
            inclusive = true
        }
    }
}
