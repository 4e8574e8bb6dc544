/*
 * Ties a banner ad view to a lifecycle through an observer passed to lifecycle.a, whose e and f
 * callbacks do nothing and whose j callback destroys bannerAd.
 */
package com.galtelio.components.ads.internals.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.ads.MaxAdView

internal class BannerAdLifecycle(
    private val lifecycle: Lifecycle,
    val bannerAd: MaxAdView
) {

    init {
        lifecycle.a(object : DefaultLifecycleObserver {
            override fun e(owner: LifecycleOwner) { }
            override fun f(owner: LifecycleOwner) { }

            override fun j(owner: LifecycleOwner) {
                bannerAd.destroy()
            }
        })
    }
}
