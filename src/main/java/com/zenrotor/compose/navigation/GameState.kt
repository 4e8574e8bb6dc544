/*
 * Sealed set of round-length values, with NotSet meaning no length chosen.
 */
package com.zenrotor.compose.navigation

sealed class GameState {
    data object NotSet : GameState()
   data object EighteenHole : GameState()
    data object NineHole : GameState()
}
