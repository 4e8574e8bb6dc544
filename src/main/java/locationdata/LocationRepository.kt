package locationdata

import geo.Location
import sxs.activities.SxsApplication

/** The phone's position, as the phone's location tracking keeps it in the runtime model. */
class LocationRepository {
    fun getCurrentLocation(): Result<Location> = runCatching {
        // With no fix yet, this gives a failed Result carrying an IllegalStateException, not a
        // throw.
        val fix = SxsApplication.getInstance().sbsRuntimeModel.location ?: error("no location yet")
        // The fix's time becomes the location's timestamp.
        Location(Location.Position(fix.latitude, fix.longitude, fix.altitude, fix.accuracy), fix.time)
    }
}
