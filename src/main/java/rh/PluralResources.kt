package rh

import com.zenrotor.R

/** The app's plurals that the screens name. */
object PluralResources {
    /**
     * CLUB_MEMBERS names the club shots plural.
     */
    val CLUB_MEMBERS = R.plurals.galtelio_club_shots
}
