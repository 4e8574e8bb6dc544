package mg

import kotlinx.coroutines.CoroutineScope

/** Hands the application's coroutine scope to ApplicationScope. */
object ScopeInitializer {
    fun init(scope: CoroutineScope) {
        // A second call replaces the scope; work already started in the old one goes on.
        ApplicationScope.scope = scope
    }
}
