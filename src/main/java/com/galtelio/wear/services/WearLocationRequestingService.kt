/*
 * Runs as a foreground service. On an ACTION_START intent it posts an ongoing notification, and in
 * a background coroutine it sends the current round in progress with the device's current location
 * through the wear message sender. A message is sent only when both lookups succeed with non-null
 * values; otherwise nothing is sent. ACTION_STOP removes the notification and stops the service.
 * Other actions are ignored.
 */
package com.galtelio.wear.services

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WearLocationRequestingService : Hilt_WearLocationRequestingService() {
    @Inject lateinit var locationRepository: locationdata.LocationRepository
    @Inject lateinit var wearLocationMessageSender: wearsending.WearLocationMessageSender
    @Inject lateinit var notificationBuilder: androidx.core.app.NotificationCompat.Builder
    @Inject lateinit var getRoundInProgress: rounds.GetRoundInProgressUseCase

    private val scope = CoroutineScope(SupervisorJob())

    override fun onBind(intent: Intent?): IBinder? = null

    private fun startLocationForeground() {
        // Built before the coroutine launches, because startForeground below needs it
        // synchronously while the lookups continue in the background.
        val notification = notificationBuilder.setContentTitle("Location requested").setOngoing(true).build()

        scope.launch {
            val round = getRoundInProgress().getOrNull()
            if (round != null) {
                val location = locationRepository.getCurrentLocation().getOrNull()
                if (location != null) {
                    wearLocationMessageSender.send(round, location)
                }
            }
        }

        // From Android Q the location foreground-service type is passed explicitly; earlier
        // versions only have the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(1, notification)
        }
    }

    private fun stopLocationService() {
        // STOP_FOREGROUND_REMOVE also dismisses the ongoing notification before the service stops
        // itself.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    @Suppress("MagicNumber")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "ACTION_START" -> {
                startLocationForeground()
            }
            "ACTION_STOP" -> stopLocationService()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object
}
