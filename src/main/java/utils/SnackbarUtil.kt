package utils

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

/** A short message at the bottom of the activity; without a message nothing is shown. */
object SnackbarUtil {
    fun show(activity: Activity, message: CharSequence? = null, actionIcon: Int) {
        if (message == null) return
        // Looked up by android.R.id.content, so call this after the activity's content is set.
        Snackbar.make(activity.findViewById<android.view.View>(android.R.id.content)!!, message, Snackbar.LENGTH_SHORT).show()
    }
}
