/*
 * Maps the names the Stats tab uses to app and platform resource ids. Several of those names share
 * a single id.
 */
package res

import com.zenrotor.R

/** The resources the Stats tab names. */
object AppIds {
    val P_ROUNDS = R.id.stats
    val bottomNavigation = R.id.bottomNavigation
    /**
     * Same id as bottomNavigation.
     */
    val bottomNavigationContainer = R.id.bottomNavigation
    val targetTab = R.id.playGolf
}

object AppColors {
    /**
     * Platform colours, not app resources.
     */
    val Sz_safe_background_dimmer = android.R.color.black
    val S_safe_background = android.R.color.white
}

object AppIcons {
    val Ic_error = android.R.drawable.ic_dialog_alert
    /**
     * Same platform alert icon as Ic_error.
     */
    val Ic_warning = android.R.drawable.ic_dialog_alert
    val Ic_handicap = android.R.drawable.ic_dialog_info
    /**
     * Same platform info icon as Ic_handicap.
     */
    val Ic_balloon = android.R.drawable.ic_dialog_info
}

object StringResources {
    val Ro_delete_round = R.string.Ro_delete_round
    val McContCantUndone = R.string.McContCantUndone
    val Re_delete = R.string.Re_delete
    val Ro_exclude_from_handicap = R.string.Ro_exclude_from_handicap
    val Ro_exclude = R.string.Ro_exclude
    val Ge_invocation = R.string.Ge_invocation
    val McResetHandicapDialog = R.string.McResetHandicapDialog
}
