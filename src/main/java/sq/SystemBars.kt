package sq

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

/** The status bar's colour, with light icons on a dark bar and dark icons on a light one. */
object SystemBars {
    fun setDarkStatusBar(activity: Activity, colorRes: Int) = set(activity, colorRes, lightBar = false)

    fun setLightStatusBar(activity: Activity, colorRes: Int) = set(activity, colorRes, lightBar = true)

    private fun set(activity: Activity, colorRes: Int, lightBar: Boolean) {
        // The colour resource is resolved against the activity's theme.
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        // true asks for dark icons, for a light bar; setLightStatusBar passes true,
        // setDarkStatusBar false.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = lightBar
    }
}
