/*
 * Function object that returns the location tracker provider; every invocation delegates to the
 * injector, and this class caches nothing between calls.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.provider.LocationTrackerProvider

internal class LocationTrackerProviderInitializer(
    private val injector: CoreInjector
) : () -> LocationTrackerProvider {
    override fun invoke(): LocationTrackerProvider = injector.provideLocationTrackerProvider()
}
