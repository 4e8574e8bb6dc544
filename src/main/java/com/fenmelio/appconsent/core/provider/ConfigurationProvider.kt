/*
 * Fetches the configuration for an app key from AppConsentService, caches it with ConfigurationDao
 * and rewrites the notice of the state in StateDao so that it matches the fetched one. fetch is
 * the only path to the server. configuration returns the cached copy when asked to, and fromAssets
 * decodes a JSON file bundled with the app instead. The fetch time lives only in memory and is
 * shared by every call on one instance, so a new instance always sends its first unforced fetch to
 * the server.
 */
package com.fenmelio.appconsent.core.provider

import android.content.Context
import com.fenmelio.appconsent.core.api.AppConsentService
import com.fenmelio.appconsent.core.dao.ConfigurationDao
import com.fenmelio.appconsent.core.dao.StateDao
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Notice
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/**
 * Gets the configuration (notice, theme, hash) from the consent server and merges its notice
 * into the user's state: entries the user already answered keep their status, new ones are
 * pending. With the rate limiter, a configuration fetched less than a minute ago is reused.
 */
class ConfigurationProvider(
    private val context: Context,
    private val service: AppConsentService,
    private val configurationDao: ConfigurationDao,
    private val stateDao: StateDao,
    private val userProvider: UserProvider,
    private val json: Json,
    private val useRateLimiter: Boolean
) {
    /**
     * Time of the last server fetch. Starting at 0 makes the first rate-limit check fail, because
     * the elapsed time is then far above the limit.
     */
    private var fetchedAt = 0L

    suspend fun fetch(appKey: String, force: Boolean): Configuration {
        val cached = configurationDao.get()
        // The cache is used only when all four conditions hold. Fetched at 1,000,000 ms and asked
        // again at 1,030,000 ms gives 30,000 ms, which is under the 60,000 ms limit, so the cached
        // copy returns and the state is not merged again.
        if (!force && useRateLimiter && cached != null && System.currentTimeMillis() - fetchedAt < RATE_LIMIT_MS) {
            return cached
        }
        val configuration = service.getConfiguration(appKey, userProvider.getUserId())
        // Set only after the request returns, so a throwing request keeps the previous time and
        // the next call goes to the server again.
        fetchedAt = System.currentTimeMillis()
        configurationDao.save(configuration)
        val state = stateDao.getState()
        // The notice is merged rather than replaced so that earlier answers survive; copy keeps
        // the state's cmpHash and saved flag as they were.
        stateDao.save(state.copy(notice = merge(configuration.notice, state.notice)))
        return configuration
    }

    /**
     * Entries are matched by id within each list. A fresh entry whose id was in the old notice
     * takes both old statuses, and any other fresh entry becomes PENDING and keeps its own
     * legIntStatus. Old entries missing from the fresh notice are dropped, and where the old
     * notice has duplicate ids the last one is used.
     */
    private fun merge(fresh: Notice, old: Notice): Notice {
        val consentables = old.consentables.associateBy { it.id }
        val stacks = old.stacks.associateBy { it.id }
        val vendors = old.vendors.associateBy { it.id }
        return fresh.copy(
            consentables = fresh.consentables.map { c ->
                consentables[c.id]?.let { c.copy(status = it.status, legIntStatus = it.legIntStatus) } ?: c.copy(status = ConsentStatus.PENDING)
            },
            stacks = fresh.stacks.map { s ->
                stacks[s.id]?.let { s.copy(status = it.status, legIntStatus = it.legIntStatus) } ?: s.copy(status = ConsentStatus.PENDING)
            },
            vendors = fresh.vendors.map { v ->
                vendors[v.id]?.let { v.copy(status = it.status, legIntStatus = it.legIntStatus) } ?: v.copy(status = ConsentStatus.PENDING)
            }
        )
    }

    /**
     * With checkCache false, or with nothing cached, fetch runs with force, so the rate limiter is
     * skipped. This is a cold flow, so nothing happens until it is collected.
     */
    fun configuration(appKey: String, checkCache: Boolean): Flow<Configuration> = flow {
        val cached = if (checkCache) configurationDao.get() else null
        emit(cached ?: fetch(appKey, true))
    }

    /**
     * The configuration the app ships in its assets (appconsent_configuration.json).
     */
    fun fromAssets(): Flow<Configuration> = flow {
        // Throws when the asset is missing or its JSON does not decode into Configuration; use
        // closes the reader in both cases.
        val text = context.assets.open(ASSET).bufferedReader().use { it.readText() }
        emit(json.decodeFromString(Configuration.serializer(), text))
    }

    private companion object {
        const val RATE_LIMIT_MS = 60_000L
        const val ASSET = "appconsent_configuration.json"
    }
}
