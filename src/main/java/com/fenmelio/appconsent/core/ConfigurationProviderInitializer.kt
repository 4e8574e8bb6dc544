/*
 * Function object that returns the configuration provider; every invocation asks the injector
 * again, since this class stores no instance.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.provider.ConfigurationProvider

internal class ConfigurationProviderInitializer(
    private val injector: CoreInjector
) : () -> ConfigurationProvider {
    override fun invoke(): ConfigurationProvider = injector.provideConfigurationProvider()
}
