package utils

import android.app.Activity

/** Leaves the app. */
object ToastUtil {
    fun exit(activity: Activity) {
        // Finishes this activity and those below it in the task that share its affinity.
        activity.finishAffinity()
    }
}
