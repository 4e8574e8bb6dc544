package resources

import com.zenrotor.R

/** Drawables of the Play tab. */
object AppDrawables {
    /**
     * The snackbar shows the app's tab icon drawable.
     */
    val SNACKBAR_ICON = R.drawable.galtelio_tab_icon
}
