package cache

import sxs.activities.SxsApplication

/** Drops the player kept in memory, so the next read (e.g. of the subscription) comes afresh. */
class CacheCleaner {
    suspend fun clear() {
        SxsApplication.getInstance().currentPlayer = null
        CacheClearEvents.cleared.emit(Unit)
    }
}
