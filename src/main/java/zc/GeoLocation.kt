package zc

/** A point on the earth, in degrees. */
data class GeoLocation(val latitude: Double, val longitude: Double) {

    /** The distance to other in metres. */
    fun distanceTo(other: GeoLocation): Float {
        // distanceBetween writes the distance into element 0. One element is enough because no
        // bearings are asked for.
        val result = FloatArray(1)
        android.location.Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result)
        return result[0]
    }
}
