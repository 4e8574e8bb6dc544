/*
 * Navigation options that pop the back stack up to and including the Home destination.
 */
package com.zenrotor.compose.scenes

import androidx.navigation.NavOptionsBuilder

import com.zenrotor.compose.navigation.Destination

internal object GoToWelcomeScreenOptions : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(navOptions: NavOptionsBuilder) {
    navOptions.popUpTo(Destination.Home.route, PopUpToInclusive)
  }
}
