/*
 * Each part is built on first request through its provide method. Building a part also builds the
 * parts it depends on. The HTTP service feeds the configuration provider, the consent repository
 * and the exchange repository. StateDao is shared by the consent provider, the configuration
 * provider and the repository. The default for forceGDPR always answers false.
 */
package com.fenmelio.appconsent.core.di

import android.content.Context
import com.fenmelio.appconsent.core.api.AppConsentService
import com.fenmelio.appconsent.core.api.AppConsentServiceFactory
import com.fenmelio.appconsent.core.dao.ConfigurationDao
import com.fenmelio.appconsent.core.dao.StateDao
import com.fenmelio.appconsent.core.provider.ConfigurationProvider
import com.fenmelio.appconsent.core.provider.ConsentProvider
import com.fenmelio.appconsent.core.provider.LocationTrackerProvider
import com.fenmelio.appconsent.core.provider.UserProvider
import com.fenmelio.appconsent.core.provider.XChangeProvider
import com.fenmelio.appconsent.core.repository.ConsentRepository
import com.fenmelio.appconsent.core.repository.XchangeRepository
import kotlinx.serialization.json.Json

/**
 * Makes the engine's parts, each once: they share the SDK's preferences, the app's default
 * preferences (IAB keys) and one HTTP client.
 */
class CoreInjector(private val context: Context, private val useRateLimiter: Boolean, private val forceGDPR: () -> Boolean = { false }) {

    // ignoreUnknownKeys lets decoding succeed when stored or server JSON holds extra fields.
    // encodeDefaults writes default values into the saved JSON too.
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val preferences by lazy { context.getSharedPreferences("appconsent", Context.MODE_PRIVATE) }
    // packageName plus "_preferences" is the file Android uses for an app's default shared
    // preferences.
    private val iabPreferences by lazy { context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE) }
    // The HTTP client is created only when a part first needs the service.
    private val service by lazy { AppConsentService(AppConsentServiceFactory.createClient(), json) }

    private val stateDao by lazy { StateDao(preferences, json) }
    private val configDao by lazy { ConfigurationDao(preferences, json) }
    private val userProvider by lazy { UserProvider(context, preferences) }
    private val consentProvider by lazy { ConsentProvider(preferences, iabPreferences, stateDao) }
    // useRateLimiter reaches only the configuration provider.
    private val configurationProvider by lazy { ConfigurationProvider(context, service, configDao, stateDao, userProvider, json, useRateLimiter) }
    // forceGDPR is passed as a lambda, so the repository reads its value when it calls it, not at
    // injection.
    private val consentRepository by lazy { ConsentRepository(service, stateDao, configDao, consentProvider, configurationProvider, userProvider, forceGDPR) }
    private val locationTrackerProvider by lazy { LocationTrackerProvider(context) }
    private val xChangeProvider by lazy { XChangeProvider() }
    private val xchangeRepository by lazy { XchangeRepository(service) }

    // Kotlin's lazy is synchronized by default, so concurrent first calls still build one
    // instance.
    fun provideStateDao() = stateDao
    fun provideConfigDao() = configDao
    fun provideUserProvider() = userProvider
    fun provideConsentProvider() = consentProvider
    fun provideConfigurationProvider() = configurationProvider
    fun provideConsentRepository() = consentRepository
    fun provideLocationTrackerProvider() = locationTrackerProvider
    fun provideXChangeProvider() = xChangeProvider
    fun provideXchangeRepository() = xchangeRepository
}
