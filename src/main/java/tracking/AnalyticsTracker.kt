package tracking

import android.content.Context
import android.util.Log

/** Screen views, written to the log. */
class AnalyticsTracker {
    fun trackScreen(context: Context, name: String) {
        // Logs only, at debug level under the tag "GalteLio".
        Log.d("GalteLio", "screen $name")
    }
}
