package com.zenrotor.compose.scenes

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the [CreationExtras] from [extrasProducer], falling back to the activity's defaults.
 */
class ViewModelExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
  /**
   * A null producer or a null result both fall back to the activity's default extras.
   */
  override fun invoke(): CreationExtras {
    return this.extrasProducer?.invoke() ?: this.activity.defaultViewModelCreationExtras
  }
}
