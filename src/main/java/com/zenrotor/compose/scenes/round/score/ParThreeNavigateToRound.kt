package com.zenrotor.compose.scenes.round.score

import androidx.navigation.NavOptionsBuilder

import com.zenrotor.compose.navigation.Destination

// Pops the back stack back to the round screen, keeping the round entry itself
class ParThreeNavigateToRound: (NavOptionsBuilder) -> Unit {
    /**
     * Used as a NavOptionsBuilder block, so every entry above the round screen is removed.
     */
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(Destination.Round.route) {
            inclusive = false
        }
    }
}
