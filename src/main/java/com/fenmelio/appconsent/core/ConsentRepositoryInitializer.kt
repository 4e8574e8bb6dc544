/*
 * Function object that returns the consent repository; each call goes straight to the injector,
 * and this class holds no instance.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.repository.ConsentRepository

internal class ConsentRepositoryInitializer(
    private val injector: CoreInjector
) : () -> ConsentRepository {
    override fun invoke(): ConsentRepository = injector.provideConsentRepository()
}
