/*
 * Function object that returns the consent provider by forwarding each call to the injector,
 * keeping no instance itself.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.provider.ConsentProvider

internal class ConsentProviderInitializer(
    private val injector: CoreInjector
) : () -> ConsentProvider {
    override fun invoke(): ConsentProvider = injector.provideConsentProvider()
}
