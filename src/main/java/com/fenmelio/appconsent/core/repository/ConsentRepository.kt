/*
 * Turns the stored state into server calls. saveConsents saves the state, writes the IAB keys,
 * then posts every status; checkForUpdate wraps the configuration fetch; the other two methods
 * post the external ids and the floating purposes. Each method returns a cold flow that does its
 * work only when collected and emits true, or the configuration, on success. Errors from the
 * consents post and from the fetch are posted to the listeners on the main thread and then
 * rethrown to the collector.
 */
package com.fenmelio.appconsent.core.repository

import android.os.Handler
import android.os.Looper
import com.fenmelio.appconsent.core.AppConsentError
import com.fenmelio.appconsent.core.api.AppConsentService
import com.fenmelio.appconsent.core.dao.ConfigurationDao
import com.fenmelio.appconsent.core.dao.StateDao
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.model.FloatingConsent
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import com.fenmelio.appconsent.core.provider.ConfigurationProvider
import com.fenmelio.appconsent.core.provider.ConsentProvider
import com.fenmelio.appconsent.core.provider.UserProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Saves the user's choices (locally, in the IAB keys, then on the consent server) and asks the
 * server for the current configuration. A failure is told to the notice listeners.
 */
class ConsentRepository(
    private val service: AppConsentService,
    private val stateDao: StateDao,
    private val configurationDao: ConfigurationDao,
    private val consentProvider: ConsentProvider,
    private val configurationProvider: ConfigurationProvider,
    private val userProvider: UserProvider,
    private val forceGDPR: () -> Boolean
) {
    /**
     * Listener callbacks go through this handler, so they run on the main thread whichever
     * dispatcher collects the flow.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Body of the consents post. Each map is keyed by the entry's local id, not its IAB id.
     */
    @Serializable
    data class ConsentsRequest(
        val appKey: String,
        val userId: String,
        val cmpHash: String,
        val consentString: String?,
        val consentables: Map<Int, ConsentStatus>,
        val legIntConsentables: Map<Int, ConsentStatus>,
        val stacks: Map<Int, ConsentStatus>,
        val vendors: Map<Int, ConsentStatus>,
        val legIntVendors: Map<Int, ConsentStatus>,
        val externalIds: Map<String, String>
    )

    /**
     * Wraps the error once and posts a single task to the main thread, which calls the listeners
     * in list order.
     */
    private fun notifyError(listeners: List<AppConsentNoticeListener>, error: Throwable) {
        val appConsentError = AppConsentError(error)
        mainHandler.post { listeners.forEach { it.onError(appConsentError) } }
    }

    fun saveConsents(appKey: String, listeners: List<AppConsentNoticeListener>): Flow<Boolean> = flow {
        val configuration = configurationDao.get()
        // The state is marked saved and stamped with the cached configuration's hash before
        // anything is sent. With no cached configuration, the hash is empty.
        val state = stateDao.getState().copy(cmpHash = configuration?.cmpHash ?: "", saved = true)
        stateDao.save(state)
        // GDPR applies when it is forced or when the configuration says so; a null configuration
        // counts as not subject.
        consentProvider.writeIab(state, configuration, forceGDPR() || configuration?.subjectToGDPR == true)
        // Raised before the post and lowered only after the post succeeds, so a failed or
        // interrupted post leaves it true.
        consentProvider.syncNeeded = true
        val notice = state.notice
        // consentString is the TC string that writeIab has just stored. If there are duplicate
        // ids, each map keeps the last status.
        val request = ConsentsRequest(
            appKey = appKey,
            userId = userProvider.getUserId(),
            cmpHash = state.cmpHash,
            consentString = consentProvider.consentString,
            consentables = notice.consentables.associate { it.id to it.status },
            legIntConsentables = notice.consentables.associate { it.id to it.legIntStatus },
            stacks = notice.stacks.associate { it.id to it.status },
            vendors = notice.vendors.associate { it.id to it.status },
            legIntVendors = notice.vendors.associate { it.id to it.legIntStatus },
            externalIds = consentProvider.externalIds
        )
        try {
            service.post("consents", service.json.encodeToString(ConsentsRequest.serializer(), request))
        } catch (e: Exception) {
            notifyError(listeners, e)
            // Rethrown so the collector sees the failure; the local state and the IAB keys remain
            // written.
            throw e
        }
        consentProvider.syncNeeded = false
        emit(true)
    }

    /**
     * force is passed through to the rate-limiter check in ConfigurationProvider.fetch.
     */
    fun checkForUpdate(appKey: String, force: Boolean, listeners: List<AppConsentNoticeListener>): Flow<Configuration> = flow {
        val configuration = try {
            configurationProvider.fetch(appKey, force)
        } catch (e: Exception) {
            notifyError(listeners, e)
            throw e
        }
        emit(configuration)
    }

    fun saveExternalIds(appKey: String): Flow<Boolean> = flow {
        // External ids are added after appKey and userId, so an external id named appKey or userId
        // overwrites that entry in the body.
        val body = mapOf("appKey" to appKey, "userId" to userProvider.getUserId()) + consentProvider.externalIds
        service.post("externalids", service.json.encodeToString(MapSerializer(String.serializer(), String.serializer()), body))
        emit(true)
    }

    fun saveFloatingPurposes(appKey: String): Flow<Boolean> = flow {
        // One UTC timestamp with a literal Z is used for every purpose in this call.
        val givenAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        // Each purpose gets a fresh random uuid on every call and all current external ids. true
        // maps to ALLOWED and false to DISALLOWED.
        val floatings = consentProvider.floatingPurposes.map { (id, allowed) ->
            FloatingConsent(id = id, externalIds = consentProvider.externalIds, version = 1, uuid = UUID.randomUUID().toString(),
                givenAt = givenAt, status = if (allowed) ConsentStatus.ALLOWED else ConsentStatus.DISALLOWED)
        }
        service.post("floatings?appKey=$appKey&userId=${userProvider.getUserId()}",
            service.json.encodeToString(ListSerializer(FloatingConsent.serializer()), floatings))
        // Lowered only after the post returns without throwing.
        consentProvider.floatingNeedUpdate = false
        emit(true)
    }
}
