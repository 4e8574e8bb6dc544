package config

import android.content.Context

/** The app's settings that screens read; analytics can't be reached from here, so a screen view is only logged. */
class AppProperties {
    val analytics = Analytics()

    class Analytics {
        // Only writes a debug log line with the screen's name.
        fun trackScreen(context: Context, name: String) {
            android.util.Log.d("GalteLio", "screen $name")
        }
    }
}
