package me

/** A target handicap (the phone app's strokes-gained targetHandicap). */
data class Handicap(val value: Int) {
    companion object {
        /**
         * No range check: any Int is kept as given.
         */
        fun from(value: Int) = Handicap(value)
    }
}
