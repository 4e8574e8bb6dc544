package com.galtelio.wear

import android.app.Service
import android.location.Location
import com.galtelio.wear.messaging.receiving.WearMessageReceivingService
import com.zenrotor.compose.repository.base.BaseRepositoryImpl
import com.zenrotor.compose.repository.location.LocationRepositoryImpl
import com.zenrotor.helpers.manager.WearManagerImpl
import com.zenrotor.link.PhoneLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import sxs.activities.PhoneScreens

/**
 * Test support: the watch's side of the link, played by the Compose watch's own code over the Data
 * Layer stand-in (PhoneLink). The watch's WearManagerImpl sends a request; it is handed to the
 * phone's WearMessageReceivingService as Play services would; the services that the phone starts
 * run through Robolectric's service controllers; the watch's BaseRepositoryImpl reads the answers.
 */
class WatchLink {
    /**
     * One watch repository is kept for the whole link, so its state holds the last answer it read.
     */
    val watch = BaseRepositoryImpl()
    /**
     * Services are keyed by class name, so a later start reuses the same controller, and a test
     * can check the stopped state on the same instance.
     */
    val services = mutableMapOf<String, ServiceController<out Service>>()
    private val application = RuntimeEnvironment.getApplication()

    init {
        // Reset drops the messages of earlier tests, so answers() counts only this link's.
        PhoneLink.reset()
    }

    /** The watch's location map (LocationRepositoryImpl.locationToMap) for a position. */
    fun location(latitude: Double, longitude: Double, action: String): Map<String, Any?> =
        LocationRepositoryImpl(application).locationToMap(Location("fused").apply { this.latitude = latitude; this.longitude = longitude }, action)

    /** The watch sends a request (http://api/v1/round/[request]); the phone takes it. */
    fun send(request: String, data: Map<String, Any?>) {
        val manager = WearManagerImpl(application)
        // the Data Layer's answers come on the main looper, which the wait turns
        val call = GlobalScope.async(Dispatchers.IO) { manager.connect().getOrThrow(); manager.sendMessage(data, request).getOrThrow() }
        // The wait turns the main looper that the call's answers need.
        PhoneScreens.waitFor("the watch's $request request") { call.isCompleted }
        // The last message sent on the request's path is this request.
        val sent = PhoneLink.sent().last { it.json.optString("path") == "http://api/v1/round/$request" }
        Robolectric.buildService(WearMessageReceivingService::class.java).create().get()
            .onMessageReceived(PhoneLink.message(sent.json.toString().toByteArray()))
        // This drains every service the phone started. Intents with no component, and services
        // outside com.galtelio.wear, are skipped.
        while (true) {
            val intent = shadowOf(application).nextStartedService ?: break
            val name = intent.component?.className ?: continue
            if (!name.startsWith("com.galtelio.wear.")) continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Service>
            // startCommand is called with flags 0 and startId 1.
            services.getOrPut(type.name) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, 1)
        }
    }

    /** Waits for the [count]th answer of the phone on [path] (http://wear/...) and has the watch read them all. */
    fun waitForAnswers(path: String, count: Int): List<String> {
        PhoneScreens.waitFor("$count answers on $path") { answers(path).size >= count }
        // All answers so far are read again in order, so the watch ends on the latest one.
        return answers(path).onEach { runBlocking { watch.onMessageReceived(it) } }
    }

    private fun answers(path: String) = PhoneLink.sent().filter { it.json.optString("path") == path }.map { it.json.toString() }
}
