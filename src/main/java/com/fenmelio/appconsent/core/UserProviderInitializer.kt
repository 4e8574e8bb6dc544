/*
 * Function object that returns the user provider; every invocation asks the injector, and this
 * class keeps no instance.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.provider.UserProvider

internal class UserProviderInitializer(
    private val injector: CoreInjector
) : () -> UserProvider {
    override fun invoke(): UserProvider = injector.provideUserProvider()
}
