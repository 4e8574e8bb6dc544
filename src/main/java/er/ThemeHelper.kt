package er

import android.app.Activity
import android.content.res.Configuration
import com.zenrotor.R
import sq.SystemBars

/** Matches the status bar to the day or night configuration. */
object ThemeHelper {
    fun applyTheme(activity: Activity) {
        // Only the night bits of uiMode decide: a dark bar on black at night, a light one on white
        // otherwise.
        val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        if (night) SystemBars.setDarkStatusBar(activity, R.color.black) else SystemBars.setLightStatusBar(activity, R.color.white)
    }
}
