package rh

import com.zenrotor.R

/** Strings of the in-round menu. */
object AppStrings {
    /**
     * Labels of the none and GPS modes.
     */
    val gpsModeNone = R.string.galtelio_gps_mode_none
    val gpsModeGps = R.string.galtelio_gps_mode_gps
}
