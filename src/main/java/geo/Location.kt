package geo

import kotlinx.serialization.Serializable

/** A position as the watch sends it: { "location": { "latitude", "longitude", "altitude", "accuracy" }, "timestamp" }. */
@Serializable
data class Location(val location: Position, val timestamp: Long) {
    /**
     * Altitude and accuracy fall back to zero when the JSON leaves them out.
     */
    @Serializable
    data class Position(val latitude: Double, val longitude: Double, val altitude: Double = 0.0, val accuracy: Float = 0f)
}
