/*
 * Names two generated R resources; dialog is the drawable DialogIcons.WARNING also names.
 */
package rh

import com.zenrotor.R

/** The app's colours and drawables that the web views read. */
object AppDrawables {
    val customTabColor = R.color.galtelio_custom_tab
    val dialog = R.drawable.dialog
}
