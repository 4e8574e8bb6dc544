package rh

import com.zenrotor.R

/** The Academy tab's strings and dialog icons. */
object AcademyStrings {
    val Z = R.string.galtelio_tab_academy
}

object DialogIcons {
    /**
     * rh.AppDrawables.d names this same drawable.
     */
    val WARNING = R.drawable.dialog
}
