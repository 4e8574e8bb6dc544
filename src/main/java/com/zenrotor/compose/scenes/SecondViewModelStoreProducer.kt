/*
 * Looks up the activity's store on each call, so view models are scoped to that activity.
 */
package com.zenrotor.compose.scenes

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's [ViewModelStore].
 */
class SecondViewModelStoreProducer(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return this.activity.viewModelStore
  }
}
