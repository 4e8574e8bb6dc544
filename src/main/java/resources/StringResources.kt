/*
 * String resource ids for the Play tab's exit dialog, course filter labels and handicap types.
 */
package resources

import com.zenrotor.R

/** Strings of the Play tab. */
object StringResources {
    val EXIT_DIALOG_TITLE = R.string.galtelio_exit_title
    val EXIT_DIALOG_MESSAGE = R.string.galtelio_exit_message
    val EXIT_DIALOG_CONFIRM = R.string.galtelio_exit_confirm
    /**
     * The platform's own cancel string, not an app resource.
     */
    val CANCEL = android.R.string.cancel
    val courseFilterNearBy = R.string.galtelio_course_filter_nearby
    val courseFilterFavorite = R.string.galtelio_course_filter_favorite
    val handicapTypeOff = R.string.galtelio_handicap_type_off
    val handicapTypeAdjusted = R.string.galtelio_handicap_type_adjusted
    val handicapTypeUnadjusted = R.string.galtelio_handicap_type_unadjusted
}
