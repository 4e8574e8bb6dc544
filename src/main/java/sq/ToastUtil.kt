package sq

import android.app.Activity
import android.widget.Toast

/** A short message over the activity. */
object ToastUtil {
    fun show(activity: Activity, message: String) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
