package cache

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Each clear of the cache, for the screens that show their cache toggle (HomeViewModel). */
object CacheClearEvents {
    /**
     * No replay, so collectors see only clears made while they collect. The one buffered slot lets
     * tryEmit succeed while a collector is still busy.
     */
    val cleared = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}

fun CacheCleaner.observe(): SharedFlow<Unit> = CacheClearEvents.cleared
