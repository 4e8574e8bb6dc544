/*
 * Marks a popUpTo as inclusive, so the target destination itself is popped too.
 */
package com.zenrotor.compose.scenes.square.rounds

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(it: PopUpToBuilder) {
        it.inclusive = true
    }
}
