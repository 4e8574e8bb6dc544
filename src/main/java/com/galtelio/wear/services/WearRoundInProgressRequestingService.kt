/*
 * Started service that, on the first ACTION_START, decodes a JSON location from the EXTRA_DATA
 * string extra and sends it with the current round in progress through the wear message sender.
 * The started flag makes later starts ignore their data until ACTION_STOP or onDestroy clears it.
 * Decoding and the round lookup run in a coroutine on a scope the service creates. Other actions
 * are ignored.
 */
package com.galtelio.wear.services

import android.content.Intent
import android.os.IBinder
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import geo.Location
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import serialization.SwingUSerializationService

@AndroidEntryPoint
class WearRoundInProgressRequestingService : Hilt_WearRoundInProgressRequestingService() {
    @Inject lateinit var wearLocationMessageSender: wearsending.WearLocationMessageSender
    @Inject lateinit var getRoundInProgress: rounds.GetRoundInProgressUseCase

    private val scope = CoroutineScope(SupervisorJob())
    private var started = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        started = false
    }

    private fun requestRoundInProgress(jsonLocation: String?) {
        // With no extra nothing is launched, yet the caller still sets started, so later starts
        // are ignored until a stop.
        if (jsonLocation == null) return

        scope.launch {
            // Parsed first into a generic element, and .jsonObject throws unless the text is a
            // JSON object; only then is it decoded as Location.
            val locationJson =
                SwingUSerializationService.json()
                    .decodeFromString<JsonElement>(jsonLocation)
                    .jsonObject
            Log.e(JsonObject::class.simpleName ?: "TAG", "location json: $locationJson")

            val location =
                SwingUSerializationService.json().decodeFromJsonElement<Location>(locationJson)
            Log.e(Location::class.simpleName ?: "TAG", "Location received: $location")

            val round = getRoundInProgress()
            Log.e(round::class.simpleName ?: "TAG", "Round in progress: $round")
            // A failed round lookup sends nothing, so getOrThrow is only reached on success.
            if (round.isSuccess) {
                wearLocationMessageSender.send(round.getOrThrow(), location)
            }
        }
    }

    private fun stopRoundService() {
        stopSelf()
    }

    @Suppress("MagicNumber")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "ACTION_START" -> {
                // Example: the intents START, START, STOP, START trigger a send attempt on the
                // first and fourth only; the second is dropped even if its extra differs.
                if (!started) {
                    requestRoundInProgress(intent.getStringExtra("EXTRA_DATA"))
                    started = true
                }
            }
            "ACTION_STOP" -> {
                stopRoundService()
                // Cleared here as well as in onDestroy, so a START delivered to this same instance
                // after a stop is handled again.
                started = false
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object
}
