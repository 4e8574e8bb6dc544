/*
 * Runs consent handling for one app key. Its collaborators (DAOs, providers, repositories) are
 * built lazily from one CoreInjector. Every query and change starts from the State that mStateDao
 * holds at that moment. Changes are cold flows that copy that State with new statuses and pass it
 * to wrapping flows such as AcceptAllMapFlow, which yield a Boolean. Saves, syncs and theme loads
 * launch on a main-dispatcher scope with the IO part moved off it; construction first checks the
 * advertising id and then calls onReadyListener.
 */
package com.fenmelio.appconsent.core

import android.content.Context
import com.fenmelio.appconsent.core.dao.ConfigurationDao
import com.fenmelio.appconsent.core.dao.StateDao
import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.listener.AppConsentLocationListener
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.listener.AppConsentRequestLocationListener
import com.fenmelio.appconsent.core.model.BannerType
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.ExportConsentable
import com.fenmelio.appconsent.core.model.Notice
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.Vendor
import com.fenmelio.appconsent.core.model.reducer.State
import com.fenmelio.appconsent.core.provider.ConfigurationProvider
import com.fenmelio.appconsent.core.provider.ConsentProvider
import com.fenmelio.appconsent.core.provider.LocationTrackerProvider
import com.fenmelio.appconsent.core.provider.UserProvider
import com.fenmelio.appconsent.core.provider.XChangeProvider
import com.fenmelio.appconsent.core.repository.ConsentRepository
import com.fenmelio.appconsent.core.repository.XchangeRepository
import com.fenmelio.appconsent.core.util.geolocationSet
import com.fenmelio.appconsent.ui.util.toConsentable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The consent engine behind AppConsentCoreCommon: it holds the user's state (the notice with a
 * status on each entry), changes it on the user's choices, saves it to the IAB keys and sends it to
 * the consent server. Its parts come from CoreInjector when first used.
 */
class AppConsentCommon(
    context: Context,
    val appKey: String,
    private val forceGDPR: Boolean,
    private val onReadyListener: () -> Unit,
    private val useRateLimiter: Boolean,
    private val isXchange: Boolean,
) {
    /**
     * forceGDPR is given to the injector as a lambda, read whenever the injector needs it.
     */
    private val injector = CoreInjector(context.applicationContext, useRateLimiter) { forceGDPR }
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or the other launches.
     * Dispatchers.Main means each launched block, and so each callback, runs on the main thread
     * unless flowOn moves the upstream work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Each dependency is built on first access by its initializer from the same injector. lazy's
     * default mode synchronizes that first build across threads.
     */
    internal val mConfigurationDao: ConfigurationDao by lazy(ConfigDaoInitializer(injector))
    internal val mStateDao: StateDao by lazy(StateDaoInitializer(injector))
    internal val mUserProvider: UserProvider by lazy(UserProviderInitializer(injector))
    internal val mConsentProvider: ConsentProvider by lazy(ConsentProviderInitializer(injector))
    internal val mConfigurationProvider: ConfigurationProvider by lazy(ConfigurationProviderInitializer(injector))
    internal val mConsentRepository: ConsentRepository by lazy(ConsentRepositoryInitializer(injector))
    internal val mLocationTrackerProvider: LocationTrackerProvider by lazy(LocationTrackerProviderInitializer(injector))
    internal val mXChangeProvider: XChangeProvider by lazy(ProvideXChangeProvider(injector))
    internal val mXchangeRepository: XchangeRepository by lazy(ProvideXchangeRepository(injector))

    /**
     * Copy-on-write lists let listeners be added or removed while another thread iterates them;
     * each iteration sees a snapshot.
     */
    internal val mNoticeListeners = CopyOnWriteArrayList<AppConsentNoticeListener>()
    internal val mLocationListeners = CopyOnWriteArrayList<AppConsentLocationListener>()
    internal val mRequestLocationListeners = CopyOnWriteArrayList<AppConsentRequestLocationListener>()
    internal val mIqProviderListeners = CopyOnWriteArrayList<IQProviderListener>()

    /**
     * The last saved state; setting it to a new value tells the listeners (StateObserver).
     */
    internal var mConsentListener: State by StateObserver(null, mStateDao.getState(), this)

    init {
        // The ready listener runs after construction, once the stored user id matches the
        // advertising id (a new id clears the consents of the former user).
        scope.launch {
            // The ad id is fetched on IO, and CheckAdIdMapFlow works against this instance. catch
            // hands any upstream failure to InitCoreOnError, so the collect can still end
            // normally. The empty collect only drives the flow for its side effects.
            CheckAdIdMapFlow(flow { emit(mUserProvider.fetchAdId()) }.flowOn(Dispatchers.IO), this@AppConsentCommon)
                .catch { InitCoreOnError(it) }
                .collect { }
            // Runs on the main thread once the check flow has finished.
            onReadyListener()
        }
    }

    /**
     * Read anew on every access, so no copy of the state is kept in this class.
     */
    private val state: State get() = mStateDao.getState()

    /*****************
     * NOTICE
     *****************/

    fun getNotice(force: Boolean = false): Flow<Notice> = flow {
        val cached = state.notice
        // The cached notice counts only if it has consentables. An empty one, or force, triggers a
        // fetch by app key, and the emitted notice is then read back from the stored state, not
        // taken from fetch.
        if (!force && cached.consentables.isNotEmpty()) {
            emit(cached)
        } else {
            mConfigurationProvider.fetch(appKey, force)
            emit(state.notice)
        }
    }.flowOn(Dispatchers.IO)

    val notice: Flow<Notice> get() = getNotice()

    /**
     * Launches on the main scope, so success and error run on the main thread while the fetch
     * itself runs on IO inside getNotice.
     */
    fun getNotice(success: (Notice) -> Unit = IgnoreNoticeHandler, error: (Throwable) -> Unit = NoticeOnError) {
        scope.launch { getNotice().catch { error(it) }.collect { success(it) } }
    }

    /**
     * These cache views never fetch. Before any fetch they return whatever the stored notice
     * holds.
     */
    val noticeInCache: Notice get() = state.notice

    val consentablesInCache: List<Consentable> get() = state.notice.consentables

    /**
     * Stacks are converted with toConsentable so callers get the same shape as consentables.
     */
    val stacksInCache: List<Consentable> get() = state.notice.stacks.map { it.toConsentable() }

    val vendors: List<Vendor> get() = state.notice.vendors

    /**
     * A null status keeps every consentable, otherwise only exact matches. Each is reduced to iab
     * id, extra id, type and status.
     */
    fun getExportConsentables(consentStatus: ConsentStatus?): List<ExportConsentable> =
        consentablesInCache.filter { consentStatus == null || it.status == consentStatus }
            .map { ExportConsentable(it.iabId, it.extraId, it.type, it.status) }

    /*****************
     * CHOICES
     *****************/

    /**
     * Every consentable, stack and vendor gets status; the purposes the user may not refuse
     * (special purposes, features) stay allowed, and geolocation purposes are left as they are
     * when excludeGeoloc is set.
     */
    private fun stateWithAll(status: ConsentStatus, excludeGeoloc: Boolean): State {
        val current = state
        val notice = current.notice
        // keep is true only with excludeGeoloc and a banner type other than NONE, the same test
        // that needUserLocationConsents uses. Such entries keep both statuses.
        fun keep(c: Consentable) = excludeGeoloc && c.bannerType != BannerType.NONE
        val consentables = notice.consentables.map {
            when {
                keep(it) -> it
                // This is checked after keep, so an excluded entry stays as it is even when it is
                // a special purpose or feature. For example, refuseAll on a purpose and a feature
                // gives DISALLOWED and ALLOWED.
                it.type == ConsentableType.SPECIAL_PURPOSE || it.type == ConsentableType.FEATURE ->
                    it.copy(status = ConsentStatus.ALLOWED, legIntStatus = ConsentStatus.ALLOWED)
                else -> it.copy(status = status, legIntStatus = status)
            }
        }
        // Stacks and vendors take the status on both fields with no exceptions. excludeGeoloc
        // applies to consentables only.
        return current.copy(notice = notice.copy(
            consentables = consentables,
            stacks = notice.stacks.map { it.copy(status = status, legIntStatus = status) },
            vendors = notice.vendors.map { it.copy(status = status, legIntStatus = status) }
        ))
    }

    /**
     * The flow is cold: stateWithAll runs when the flow is collected, so it reads the state at
     * that moment, not at this call.
     */
    fun acceptAll(excludeGeoloc: Boolean = false): Flow<Boolean> =
        AcceptAllMapFlow(flow { emit(stateWithAll(ConsentStatus.ALLOWED, excludeGeoloc)) }, this)

    /**
     * Same as acceptAll with DISALLOWED. Special purposes and features still become ALLOWED.
     */
    fun refuseAll(excludeGeoloc: Boolean = false): Flow<Boolean> =
        RefuseAllMappedFlow(flow { emit(stateWithAll(ConsentStatus.DISALLOWED, excludeGeoloc)) }, this)

    /**
     * Matches by internal id, not iab id. isLegInt picks legIntStatus instead of status, so each
     * call changes one of the two. An unknown id emits the state unchanged.
     */
    fun setConsentableStatus(id: Int, status: ConsentStatus, isLegInt: Boolean = false): Flow<Boolean> =
        ConsentableStatusFlow(flow {
            val current = state
            emit(current.copy(notice = current.notice.copy(consentables = current.notice.consentables.map {
                if (it.id != id) it
                else if (isLegInt) it.copy(legIntStatus = status)
                else it.copy(status = status)
            })))
        }, this)

    /**
     * Same rules as setConsentableStatus, applied to vendors.
     */
    fun setVendorStatus(id: Int, status: ConsentStatus, isLegInt: Boolean = false): Flow<Boolean> =
        VendorStatusFlow(flow {
            val current = state
            emit(current.copy(notice = current.notice.copy(vendors = current.notice.vendors.map {
                if (it.id != id) it
                else if (isLegInt) it.copy(legIntStatus = status)
                else it.copy(status = status)
            })))
        }, this)

    /**
     * A stack's status is given to the stack and to every consentable it groups.
     */
    fun setStackStatus(id: Int, status: ConsentStatus, isLegInt: Boolean = false): Flow<Boolean> =
        StackStatusFlow(flow {
            val current = state
            // An unknown stack id gives no members and no matching stack, so the emitted state is
            // unchanged.
            val stack = current.notice.stacks.firstOrNull { it.id == id }
            val members = stack?.consentables ?: emptyList()
            emit(current.copy(notice = current.notice.copy(
                stacks = current.notice.stacks.map {
                    if (it.id != id) it else if (isLegInt) it.copy(legIntStatus = status) else it.copy(status = status)
                },
                consentables = current.notice.consentables.map {
                    // Consentables are matched by their id against the stack's list. With
                    // isLegInt, only legIntStatus changes on the stack and on its members.
                    if (it.id !in members) it else if (isLegInt) it.copy(legIntStatus = status) else it.copy(status = status)
                }
            )))
        }, this)

    /**
     * The repository saves for the app key and is given the notice listeners. updateListener goes
     * to SaveConsentsMappedFlow along with the repository's result.
     */
    fun saveConsents(updateListener: Boolean = true): Flow<Boolean> =
        SaveConsentsMappedFlow(mConsentRepository.saveConsents(appKey, mNoticeListeners), this, updateListener)

    fun saveConsents(complete: (Boolean) -> Unit, error: (Throwable) -> Unit = SaveConsentsErrorHandler) {
        scope.launch {
            // flowOn moves the save to IO, while catch and collect stay on the main thread, where
            // complete and error run.
            saveConsents().flowOn(Dispatchers.IO).catch { error(it) }.collect { complete(it) }
        }
    }

    fun setConsentableConsents(
        consents: Map<Int, ConsentStatus>,
        success: () -> Unit,
        error: (Throwable) -> Unit = SetConsentableConsentsErrorHandler
    ) {
        scope.launch { SetConsentableConsentsBlock(this@AppConsentCommon, consents, error, success).run() }
    }

    fun setExtraConsentableConsents(consents: Map<String, ConsentStatus>, success: () -> Unit, error: (Throwable) -> Unit) {
        // In order: the notice (fetched if the cache has no consentables) goes through step1,
        // step1's result goes through step2, all on IO, and any error goes to error.
        val step1 = SetExtraConsentableConsentsStep1(consents)
        val step2 = SetExtraConsentableConsentsStep2(this, consents)
        scope.launch {
            notice.flatMapConcat { step1(it) }
                .flatMapConcat { step2(it) }
                .flowOn(Dispatchers.IO)
                .catch { error(it) }
                .collect { }
            // Reached after the collect ends, whether it ended normally or after catch handled an
            // error.
            runExtraConsentableConsents(consents, error, success)
        }
    }

    fun clearConsents() {
        mConsentProvider.clearConsents()
        // Reassigning from the DAO after clearing publishes the cleared state through the
        // delegate.
        mConsentListener = mStateDao.getState()
    }

    /*****************
     * QUERIES
     *****************/

    fun isSubjectToGDPR(): Boolean = forceGDPR || mConfigurationDao.get()?.subjectToGDPR == true

    /**
     * The notice must be shown to a GDPR subject who never saved a choice, or who saved it for
     * another configuration than the current one.
     */
    fun needUserConsents(): Boolean {
        // No GDPR means the notice is never needed. Otherwise a saved state counts only while its
        // cmpHash equals the configuration's. A missing configuration gives a null hash, which
        // differs from any non-null stored hash.
        if (!isSubjectToGDPR()) return false
        val current = state
        return !current.saved || current.cmpHash != mConfigurationDao.get()?.cmpHash
    }

    fun consentGiven(): Boolean = state.saved

    /**
     * The one-argument form looks only at PURPOSE entries.
     */
    fun consentableAllowed(iabId: Int): Boolean = consentableAllowed(iabId, ConsentableType.PURPOSE)

    /**
     * Both iab id and type must match. The first match decides, and an unknown id counts as not
     * allowed.
     */
    fun consentableAllowed(iabId: Int, consentableType: ConsentableType): Boolean =
        consentablesInCache.firstOrNull { it.iabId == iabId && it.type == consentableType }?.status == ConsentStatus.ALLOWED

    /**
     * Stacks are found by iab id here, while setStackStatus finds them by internal id.
     */
    fun stackAllowed(id: Int): Boolean = state.notice.stacks.firstOrNull { it.iabId == id }?.status == ConsentStatus.ALLOWED

    fun vendorAllowed(id: Int): Boolean = vendors.firstOrNull { it.iabId == id }?.status == ConsentStatus.ALLOWED

    fun extraConsentableAllowed(extraId: String): Boolean =
        consentablesInCache.firstOrNull { it.extraId == extraId }?.status == ConsentStatus.ALLOWED

    /**
     * Only vendors flagged as extra vendors can match an extra id.
     */
    fun extraVendorAllowed(extraId: String): Boolean =
        vendors.firstOrNull { it.isExtraVendor && it.extraId == extraId }?.status == ConsentStatus.ALLOWED

    /**
     * A missing key counts as not allowed, because null is not true.
     */
    fun extraFloatingAllowed(extraId: String): Boolean = floatingPurposes[extraId] == true

    val userId: String get() = mUserProvider.getUserId()

    fun userIdIsAdId(): Boolean = mUserProvider.isAdId

    /**
     * Read from the consent provider on each access, as nullable strings.
     */
    val vendorConsents: String? get() = mConsentProvider.vendorConsents
    val vendorLegitimateInterests: String? get() = mConsentProvider.vendorLegitimateInterests
    val purposeConsents: String? get() = mConsentProvider.purposeConsents
    val purposeLegitimateInterests: String? get() = mConsentProvider.purposeLegitimateInterests
    val specialFeatureOptIns: String? get() = mConsentProvider.specialFeatureOptIns
    val consentString: String? get() = mConsentProvider.consentString

    /**
     * When the saved consents expire: 13 months after they were given, 0 before any.
     */
    val noticeExpirationTime: Long
        get() = mConsentProvider.savedAt.let { if (it == 0L) 0L else it + TimeUnit.DAYS.toMillis(395) }

    /**
     * Emits one text built from the cookie lifetime; errors go through VendorExpirationError via
     * catch.
     */
    fun getVendorExpiration(cookieMaxAgeSeconds: Long, useNonCookieAccess: Boolean): Flow<String?> =
        flow<String> {
            // toDays truncates, so a max age of 90000 seconds gives 1 day.
            val days = TimeUnit.SECONDS.toDays(cookieMaxAgeSeconds)
            emit(if (useNonCookieAccess) "$days days, and other means of storage" else "$days days")
        }.catch(VendorExpirationError)

    /*****************
     * EXTERNAL IDS, FLOATING PURPOSES
     *****************/

    val externalIds: Map<String, String> get() = mConsentProvider.externalIds

    fun setExternalIds(value: Map<String, String>) {
        // The ids go to the consent provider; saveExternalIds later sends them for the app key.
        mConsentProvider.externalIds = value
    }

    fun saveExternalIds(success: () -> Unit, failed: (Throwable) -> Unit = SaveExternalIdsErrorHandler) {
        scope.launch {
            // success runs for each value the save emits, and failed runs after a failed save.
            mConsentRepository.saveExternalIds(appKey).flowOn(Dispatchers.IO).catch { failed(it) }.collect { success() }
        }
    }

    val floatingPurposes: Map<String, Boolean> get() = mConsentProvider.floatingPurposes

    fun setFloatingPurposes(value: Map<String, Boolean>) {
        // Sets the map that saveFloatingPurposes sends, so call this before saving.
        mConsentProvider.floatingPurposes = value
    }

    fun isFloatingNeedUpdate(): Boolean = mConsentProvider.floatingNeedUpdate

    fun saveFloatingPurposes(success: () -> Unit, failed: (Throwable) -> Unit = SaveFloatingPurposesErrorHandler) {
        scope.launch {
            mConsentRepository.saveFloatingPurposes(appKey).flowOn(Dispatchers.IO).catch { failed(it) }.collect { success() }
        }
    }

    /*****************
     * UPDATE, SYNC
     *****************/

    fun checkForUpdate(callback: (Boolean) -> Unit, error: (Throwable) -> Unit = IgnoreErrorHandler, notifyListeners: Boolean = true) {
        // Compares against the cmpHash of the stored state when the launch runs; the work is done
        // in runCheckForUpdate.
        scope.launch { runCheckForUpdate(false, error, state.cmpHash, callback) }
    }

    fun isSyncNeeded(): Boolean = mConsentProvider.isSyncNeeded()

    fun syncData(success: () -> Unit, error: (Throwable) -> Unit = SyncDataErrorHandler) {
        // Consents are sent again only when the provider reports a sync is needed. Otherwise true
        // is emitted, so success runs in both cases.
        scope.launch {
            (if (isSyncNeeded()) mConsentRepository.saveConsents(appKey, mNoticeListeners) else flowOf(true))
                .flowOn(Dispatchers.IO).catch { error(it) }.collect { success() }
        }
    }

    /*****************
     * THEME
     *****************/

    val remoteTheme: Flow<RemoteTheme> get() = RemoteThemeFlow(mConfigurationProvider.configuration(appKey, true))

    /**
     * Reads the theme from the configuration in the app's assets, not from the server.
     */
    val remoteThemeFromAssets: Flow<RemoteTheme> get() = RemoteThemeFromAssetsFlow(mConfigurationProvider.fromAssets())

    /**
     * checkCache is passed to the provider, whereas remoteTheme always passes true.
     */
    fun getRemoteThemeFromServer(checkCache: Boolean): Flow<RemoteTheme?> =
        RemoteThemeFromServerFlow(mConfigurationProvider.configuration(appKey, checkCache))

    fun getRemoteTheme(success: (RemoteTheme) -> Unit = RemoteThemeOnNext, error: (Throwable) -> Unit = RemoteThemeOnError) {
        // Collected on the main thread; the configuration read runs on IO.
        scope.launch { remoteTheme.flowOn(Dispatchers.IO).catch { error(it) }.collect { success(it) } }
    }

    /*****************
     * LISTENERS, GEOLOCATION
     *****************/

    fun addNoticeListener(listener: AppConsentNoticeListener) {
        // CopyOnWriteArrayList.add does not check for duplicates, and remove takes out only the
        // first occurrence.
        mNoticeListeners.add(listener)
    }

    fun removeNoticeListener(listener: AppConsentNoticeListener) {
        mNoticeListeners.remove(listener)
    }

    fun addLocationListener(listener: AppConsentLocationListener) {
        mLocationListeners.add(listener)
    }

    fun removeLocationListener(listener: AppConsentLocationListener) {
        mLocationListeners.remove(listener)
    }

    /**
     * Needs GDPR and at least one consentable with a banner type other than NONE still PENDING. An
     * empty cache gives false.
     */
    fun needUserLocationConsents(): Boolean =
        isSubjectToGDPR() && consentablesInCache.any { it.bannerType != BannerType.NONE && it.status == ConsentStatus.PENDING }

    fun geolocationConsentGiven(): Boolean = geolocationSet(state)

    /*****************
     * XCHANGE
     *****************/

    fun shareUserLocation(time: Long) {
        // Each location from the tracker is sent on IO in its own launch. A failed send goes to
        // onSyncXchangeDataError and ends only that launch.
        mLocationTrackerProvider.start(time) { location -> scope.launch(Dispatchers.IO) {
            mXchangeRepository.sendLocation(appKey, userId, location).catch { onSyncXchangeDataError(this, it) }.collect { }
        } }
    }

    internal fun collectEventOnIqProviderInstance(event: (IQProviderListener) -> Unit): Flow<Unit> = flow {
        // Listeners are called only in xchange mode. Unit is emitted either way, so a chained flow
        // continues.
        if (isXchange) mIqProviderListeners.forEach(event)
        emit(Unit)
    }

    /**
     * Without xchange mode or stored user data, the result is simply a flow of true.
     */
    internal fun finishXchangeAndNotifySubscribers(): Flow<Boolean> =
        if (isXchange && mXchangeRepository.userData != null) mXchangeRepository.sendUserData(appKey, userId) else flowOf(true)
}
