/*
 * Sets popUpTo to inclusive, so the target destination is popped as well.
 */
package com.zenrotor.compose.scenes

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : Function1<PopUpToBuilder, Unit> {
  override fun invoke(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = true
  }
}
