/*
 * Pops the back stack up to and including Home, so navigating there leaves one fresh Home.
 */
package com.zenrotor.compose.scenes.square.rounds

import androidx.navigation.NavOptionsBuilder

import com.zenrotor.compose.navigation.Destination

internal object NavigateHomeInclusive : (NavOptionsBuilder) -> Unit {
    override fun invoke(it: NavOptionsBuilder) {
        it.popUpTo(Destination.Home.route, PopUpToInclusive)
    }
}
