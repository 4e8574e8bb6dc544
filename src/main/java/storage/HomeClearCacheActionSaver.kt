package storage

import android.content.Context

/** Whether a cache clear waits for Home's toggle, and whether the toggle was shown; kept in the app's preferences. */
class HomeClearCacheActionSaver(context: Context) {
    private val preferences = context.getSharedPreferences("galtelio_home", Context.MODE_PRIVATE)

    /**
     * Both flags read false until first set.
     */
    fun isPending() = preferences.getBoolean("clearCachePending", false)
    /**
     * apply() writes to disk in the background; a read right after still sees the new value.
     */
    fun setPending(pending: Boolean) = preferences.edit().putBoolean("clearCachePending", pending).apply()
    fun isShown() = preferences.getBoolean("clearCacheShown", false)
    fun setShown(shown: Boolean) = preferences.edit().putBoolean("clearCacheShown", shown).apply()
}
