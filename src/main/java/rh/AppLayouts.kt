package rh

import com.zenrotor.R

/** The app's layouts: the main app bar's three parts. */
object AppLayouts {
    /**
     * Each part of the app bar is its own layout.
     */
    val mainAppBarLeft = R.layout.main_app_bar_left
    val mainAppBarCenter = R.layout.main_app_bar_center
    val mainAppBarRight = R.layout.main_app_bar_right
}
