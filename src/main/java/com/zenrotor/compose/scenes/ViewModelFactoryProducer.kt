/*
 * Reads the activity's default factory on each call rather than at construction, so callers get
 * the activity's current value.
 */
package com.zenrotor.compose.scenes

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the activity's default [ViewModelProvider.Factory].
 */
class ViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return this.activity.defaultViewModelProviderFactory
  }
}
