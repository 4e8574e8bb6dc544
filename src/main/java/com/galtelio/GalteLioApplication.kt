/*
 * Starts the application: secondary dex files are installed when the base context is attached.
 * onCreate then passes each injected provider, the coroutine scope and the analytics object to its
 * matching static initializer, and brings up the Facebook SDK. Those initializers only receive
 * what this class holds, so every injected field must be filled before the line that reads it.
 */
package com.galtelio

import android.content.Context
import android.support.multidex.MultiDex
import c9.BaseApplication
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.zenrotor.R
import gd.WearSyncInitializer
import gd.WearSyncMachinesProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import o5.Initializer
import sc.GalteLioAnalytics
import ta.TrackingProvider
import tf.RepositoryInitializer
import tf.RepositoryProvider
import vc.DataCenterInitializer
import vc.DataCenterProvider
import bd.PushProvider
import mg.ScopeInitializer

class GalteLioApplication : BaseApplication() {

    @Inject
    lateinit var repositoryProvider: RepositoryProvider

    @Inject
    lateinit var dataCenterProvider: DataCenterProvider

    @Inject
    lateinit var wearSyncMachinesProvider: WearSyncMachinesProvider

    @Inject
    lateinit var applicationCoroutineScope: CoroutineScope

    @Inject
    lateinit var galteLioAnalytics: GalteLioAnalytics

    @Inject
    lateinit var trackingProvider: TrackingProvider

    @Inject
    lateinit var pushProvider: PushProvider

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed here, ahead of onCreate, so classes kept in secondary dex files
        // can load once later code refers to them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/galtelio/GalteLioApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        // Each lateinit field read from here on throws UninitializedPropertyAccessException if
        // injection has not set it by this point.
        RepositoryInitializer.init(repositoryProvider)
        DataCenterInitializer.init(dataCenterProvider)
        WearSyncInitializer.init(wearSyncMachinesProvider)
        Initializer.init(this)
        // The application ID is set before sdkInitialize so that initialization sees it, and
        // activateApp runs only after the SDK is initialized.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        FacebookSdk.sdkInitialize(this)
        AppEventsLogger.activateApp(this)
        ScopeInitializer.init(applicationCoroutineScope)
        GalteLioAnalytics.init(galteLioAnalytics)
    }
}
