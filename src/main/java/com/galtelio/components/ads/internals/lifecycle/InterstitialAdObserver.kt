/*
 * Lifecycle observer whose e and f callbacks do nothing and whose j callback always throws
 * NullPointerException for any lifecycle it is added to.
 */
package com.galtelio.components.ads.internals.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class InterstitialAdObserver : DefaultLifecycleObserver  {
    override fun e(owner: LifecycleOwner) {
    }

    override fun f(owner: LifecycleOwner) {
    }

    override fun j(owner: LifecycleOwner) {
        throw NullPointerException()
    }

}
