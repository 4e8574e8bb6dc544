package xf

import java.util.concurrent.ConcurrentHashMap
import pd.FlagState
import qd.FlagKey

/** The local flags, kept in memory for the application's life. */
class FlagRepository {
    private val flags = ConcurrentHashMap<FlagKey, FlagState>()

    /**
     * Never fails: a key that was never set gives success(null).
     */
    suspend fun getFlag(key: FlagKey): Result<FlagState?> = Result.success(flags[key])

    suspend fun update(state: FlagState) {
        flags[state.key] = state
    }

    suspend fun setFlag(state: FlagState) = update(state)

    /**
     * Drops every flag, so later reads return null until a flag is set again.
     */
    fun clear() = flags.clear()
}
