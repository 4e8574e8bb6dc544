/*
 * Wraps the fused location provider in a singleton with three services: a one-shot suspending
 * lookup of a recent cached fix, a cold flow of high-accuracy updates, and conversion of a fix
 * into a nested map tagged with an action string. The one-shot call bridges task listeners to a
 * coroutine through a CompletableDeferred. The flow registers its callback only when collected and
 * unregisters it when collection ends. Both location calls suppress the permission lint check, so
 * callers must hold location permission before calling them.
 */
package com.zenrotor.compose.repository.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

@Singleton
class LocationRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) :
    LocationRepository {

    companion object {
        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"
    }

    /**
     * Created once per singleton from the application context, so it is shared by the one-shot
     * lookup and every flow collector.
     */
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocation(): Result<Location> {
        val deferred = CompletableDeferred<Result<Location>>()
        // Accepts only a cached fix at most 1000 ms old; anything older makes the task return
        // null, which becomes a failure result below.
        val builder = LastLocationRequest.Builder()
            .setMaxUpdateAgeMillis(1000)
            .build()
        fusedLocationClient
            .getLastLocation(builder)
            .addOnCompleteListener { task: Task<Location> ->
                if (task.isSuccessful) {
                    // Success with a null result, meaning no fresh enough fix, is turned into a
                    // failure so callers always get a Result instead of a nullable value.
                    deferred.complete(
                        task.result?.let { Result.success(it) }
                            ?: Result.failure(IllegalStateException("No recent location fix available"))
                    )
                }
            }
            .addOnFailureListener { e: Exception ->
                deferred.complete(Result.failure(e))
            }
        // Suspends until one of the listeners completes the deferred; task failures arrive through
        // the failure listener.
        return deferred.await()
    }

    @SuppressLint("MissingPermission")
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun getCurrentLocation(): Flow<Location?> {
        return callbackFlow {
            // Requests updates at high accuracy with a 1000 ms interval.
            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000)
                .build()
            val callback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    super.onLocationResult(result)
                    // The callback runs on the main looper and cannot suspend, so each fix is sent
                    // from a coroutine in the flow's scope; results without a last location are
                    // dropped.
                    launch {
                        result.lastLocation?.let { send(it) }
                    }
                }

                override fun onLocationAvailability(availability: LocationAvailability) {
                    super.onLocationAvailability(availability)
                    Log.d("Av", availability.isLocationAvailable.toString())
                }
            }
            fusedLocationClient.requestLocationUpdates(
                request,
                callback,
                Looper.getMainLooper()
            )
            // Keeps the flow open until the collector cancels, then stops updates so the callback
            // does not outlive the collection.
            awaitClose {
                fusedLocationClient.removeLocationUpdates(callback)
            }
        }
    }

    /**
     * The result has the shape {location: {location: {latitude, longitude, altitude, accuracy},
     * timestamp}, action}, for example action "ACTION_START". The timestamp is the wall-clock time
     * of this conversion, not the time of the fix.
     */
    override fun locationToMap(location: Location, action: String): Map<String, Any> {
      return mapOf(
            "location" to mapOf(
                "location" to mapOf(
                    "latitude" to location.latitude,
                    "longitude" to location.longitude,
                    "altitude" to location.altitude,
                    "accuracy" to location.accuracy,
                ),
                "timestamp" to System.currentTimeMillis(),
            ),
            "action" to action,
        )
    }
}
