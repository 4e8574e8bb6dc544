/*
 * Sealed set of round states, each a singleton object: Round, Save or Delete.
 */
package com.zenrotor.compose.navigation

sealed class RoundState {
    data object Round : RoundState()
    data object Save : RoundState()
    data object Delete : RoundState()
}
