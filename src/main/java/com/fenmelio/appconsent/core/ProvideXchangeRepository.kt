/*
 * Wraps a CoreInjector as a no-argument function whose each call delegates to the injector to
 * obtain an XchangeRepository.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.repository.XchangeRepository

internal class ProvideXchangeRepository(private val injector: CoreInjector) : () -> XchangeRepository {
    override fun invoke(): XchangeRepository {
        return injector.provideXchangeRepository()
    }
}
