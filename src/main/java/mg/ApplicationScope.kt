package mg

import kotlinx.coroutines.CoroutineScope

/** The application's coroutine scope, for work that outlives a screen. */
object ApplicationScope {
    /**
     * ScopeInitializer.init must set this first; reading it earlier throws.
     */
    lateinit var scope: CoroutineScope
        internal set
}
