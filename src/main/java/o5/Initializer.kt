package o5

import android.content.Context

/** A start-up hook that the application runs with itself; it keeps the application context. */
object Initializer {
    /**
     * Reading this before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set

    fun init(context: Context) {
        // Kept as the application context, so no activity is held here.
        this.context = context.applicationContext
    }
}
