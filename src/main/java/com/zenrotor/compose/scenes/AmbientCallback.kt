/*
 * Receives Wear ambient-mode callbacks for entering, updating and leaving ambient mode; none of
 * the handlers acts on them.
 */
package com.zenrotor.compose.scenes

import androidx.wear.ambient.AmbientLifecycleObserver

class AmbientCallback : AmbientLifecycleObserver.AmbientLifecycleCallback {
  override fun onEnterAmbient(ambientDetails: AmbientLifecycleObserver.AmbientDetails) {
  }

  override fun onExitAmbient() {
  }

  override fun onUpdateAmbient() {
  }
}
