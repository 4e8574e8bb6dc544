/*
 * Configures a navigation argument as a nullable string that defaults to null, so a route may
 * leave it out; it is the string counterpart of BoolNavArgument.
 */
package com.zenrotor.compose.scenes

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringNavArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.nullable = true
        navArgument.defaultValue = null
        navArgument.type = NavType.StringType
    }
}
