package sd

/** Whether a round is stored on the back end. */
enum class SyncState { Synced, NotSynced }

/**
 * Holds the state it was built with; nothing changes it afterwards.
 */
class SyncInfo(private val state: SyncState) {
    fun state() = state
}
