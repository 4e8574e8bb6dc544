package eg

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import zc.GeoLocation

/** The phone's position, from the GPS provider (the location permission is checked by the screens). */
@SuppressLint("MissingPermission")
class LocationRepository(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The last fix that the phone knows, if any. */
    fun lastLocation(): GeoLocation? =
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { GeoLocation(it.latitude, it.longitude) }

    /** The last known fix, then each new one, every 2 s at most. */
    fun observe(): Flow<GeoLocation> = callbackFlow {
        // The last fix is sent first, so a collector gets a position before the GPS answers.
        lastLocation()?.let { trySend(it) }
        val listener = LocationListener { trySend(GeoLocation(it.latitude, it.longitude)) }
        // 2000 ms and 0 m: updates are paced by time alone. Callbacks arrive on the main looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 0f, listener, Looper.getMainLooper())
        // Updates stop when the collector cancels or the flow closes.
        awaitClose { locationManager.removeUpdates(listener) }
    }
}
