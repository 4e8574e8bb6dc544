package rh

import com.zenrotor.R

/** The app's strings that the screens name. */
object StringResources {
    val select_club_type_title = R.string.galtelio_select_club_type
}
