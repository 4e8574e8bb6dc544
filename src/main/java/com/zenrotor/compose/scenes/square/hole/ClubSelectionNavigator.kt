/*
 * Acts as a (Unit) -> Unit callback that, when invoked, navigates the given NavHostController to
 * the club selection route with isChangingClub set to false.
 */
package com.zenrotor.compose.scenes.square.hole

import androidx.navigation.NavHostController

import com.zenrotor.compose.navigation.Destination

internal class ClubSelectionNavigator(
    private val navHostController: NavHostController
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        navHostController.navigate(Destination.ClubSelection.isChangingClub(false))
    }
}
