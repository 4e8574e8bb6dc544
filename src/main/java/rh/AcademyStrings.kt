/*
 * Maps names to generated R resources; WARNING reuses the drawable AppDrawables.dialog names.
 */
package rh

import com.zenrotor.R

/** The Academy tab's strings and dialog icons. */
object AcademyStrings {
    val academyTabTitle = R.string.galtelio_tab_academy
}

object DialogIcons {
    val WARNING = R.drawable.dialog
}
