/*
 * Runs a repeating task on the main looper that hands the newest last-known location from the
 * enabled providers to a callback, then schedules itself again. start replaces any running task
 * and stop cancels it, and isTracking shows whether a task is set.
 */
package com.fenmelio.appconsent.core.provider

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit

/**
 * Shares the device's last known location every interval minutes while tracking, if the app holds
 * a location permission.
 */
class LocationTrackerProvider(private val context: Context) {

    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null

    val isTracking: Boolean get() = task != null

    /**
     * Calls back at once, on the calling thread, with whether fine or coarse location is granted.
     */
    fun startCheckingPermissionTask(result: (Boolean) -> Unit) {
        result(hasPermission())
    }

    private fun hasPermission() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @SuppressLint("MissingPermission")
    fun start(intervalMinutes: Long, onLocation: (Location) -> Unit) {
        // Stopping first means at most one loop is posted per instance.
        stop()
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val runnable = object : Runnable {
            override fun run() {
                // Permission is checked on every run, so a revoked permission skips delivery while
                // the loop keeps going.
                if (hasPermission()) {
                    // Picks the newest fix by time; nothing is delivered when no enabled provider
                    // has a fix.
                    manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }
                        .maxByOrNull { it.time }?.let(onLocation)
                }
                handler.postDelayed(this, TimeUnit.MINUTES.toMillis(intervalMinutes))
            }
        }
        task = runnable
        handler.post(runnable)
    }

    fun stop() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}
