/*
 * Two-state marker, Connected or Disconnected, that a when expression can match exhaustively.
 */
package com.zenrotor.compose.navigation

sealed class AppState {
    object Connected : AppState()
    object Disconnected : AppState()
}
