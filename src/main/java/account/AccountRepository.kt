package account

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sxs.activities.SxsApplication
import sxs.models.SxsPlayerModel
import sxs.models.helpers.Facades.SxsPlayerFacade
import sxs.extensions.SxsRunnable

/** The signed-in player's account, from the phone app's session. */
class AccountRepository {

    data class PlayerProfile(val id: Int)

    /**
     * Any failure, nobody signed in included, comes back as a failed Result rather than a throw.
     */
    suspend fun getPlayerProfile(): Result<PlayerProfile> = runCatching {
        PlayerProfile(currentPlayer().playerId)
    }
}

/**
 * The phone app's signed-in player: the session's, or (once a change such as a saved club has
 * cleared it to be fetched again) the one the phone's player facade loads.
 */
internal suspend fun currentPlayer(): SxsPlayerModel =
    SxsApplication.getInstance().currentPlayer ?: checkNotNull(suspendCancellableCoroutine<SxsPlayerModel?> { continuation ->
        SxsPlayerFacade.getCurrentSbsPlayerModel(object : SxsRunnable<SxsPlayerModel>() {
            override fun run(value: SxsPlayerModel) = continuation.resume(value)
        }, object : SxsRunnable<Throwable>() {
            // The facade's error is dropped: it resumes with null, so checkNotNull then fails with
            // "Nobody is signed in".
            override fun run(error: Throwable) = continuation.resume(null)
        })
    }) { "Nobody is signed in" }
