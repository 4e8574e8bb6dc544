/*
 * Configures a navigation argument as a non-nullable boolean that defaults to false, in the shape
 * of a NavArgumentBuilder lambda.
 */
package com.zenrotor.compose.scenes

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object BoolNavArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.nullable = false
        navArgument.defaultValue = false
        navArgument.type = NavType.BoolType
    }
}
