/*
 * Wraps a CoreInjector as a no-argument function whose each call delegates to the injector to
 * obtain an XChangeProvider.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.provider.XChangeProvider

internal class ProvideXChangeProvider(private val injector: CoreInjector) : () -> XChangeProvider {
    override fun invoke(): XChangeProvider {
        return injector.provideXChangeProvider()
    }
}
