/*
 * Holds three composable lambdas, built once when the object initializes, that each render one
 * button so previews can reuse them.
 */
package com.zenrotor.compose.components.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas used by the button previews.
object `ComposableSingletons$ButtonsKt` {

    /**
     * Passes null as the click handler.
     */
    internal var `lambda-1`: ComposableLambda =
        composableLambdaInstance(-105214973, false) @Composable { GreenButton(onButtonClicked = null) }

    /**
     * Passes an empty, non-null lambda as the click handler.
     */
    internal var `lambda-2`: ComposableLambda =
        composableLambdaInstance(-1300046539, false) @Composable { RedButton(onButtonClicked = {}) }

    /**
     * Calls CancelButton with no arguments.
     */
    internal var `lambda-3`: ComposableLambda =
        composableLambdaInstance(385061408, false) @Composable { CancelButton() }
}
