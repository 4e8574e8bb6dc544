package ef

import sxs.models.helpers.Utility.SxsMathHelper

/** The player's distance unit (the phone app's measurementTypeId: 1 meters, else yards). */
enum class DistanceUnit { METERS, YARDS }

class Distance(value: Number, val unit: DistanceUnit) {
    /**
     * Any Number is kept as a Double: Distance(150, YARDS).value is 150.0.
     */
    val value: Double = value.toDouble()
}

/** A measured distance, convertible to the other unit. */
class Measurement private constructor(val distance: Distance) {

    fun convertTo(unit: DistanceUnit): Distance = when {
        // The same unit returns this very Distance, not a new one.
        unit == distance.unit -> distance
        unit == DistanceUnit.METERS -> Distance(SxsMathHelper.yardsToMeters(distance.value), unit)
        else -> Distance(SxsMathHelper.metersToYards(distance.value), unit)
    }

    companion object {
        fun of(distance: Distance) = Measurement(distance)
    }
}

/** Whose a club is: the player's own (Private) or a shared one (Public). */
enum class ClubVisibility { Public, Private }
