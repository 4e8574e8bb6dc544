/*
 * Pops everything above Home off the back stack but keeps Home itself, since inclusive defaults to
 * false.
 */
package com.zenrotor.compose.scenes.square.rounds

import androidx.navigation.NavOptionsBuilder

import com.zenrotor.compose.navigation.Destination

internal object PopUpToHome : (NavOptionsBuilder) -> Unit {
    override fun invoke(it: NavOptionsBuilder) {
        it.popUpTo(Destination.Home.route)
    }
}
