/*
 * Wraps the callback-based fetch of the signed-in player's model in a suspend call and maps that
 * player's friend models to Friend values. Any failure comes back as a failed Result.
 */
package gg

import gf.Friend
import kotlinx.coroutines.suspendCancellableCoroutine
import sxs.extensions.SxsRunnable
import sxs.models.SxsPlayerModel
import sxs.models.helpers.Facades.SxsPlayerFacade
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The player's friends, from the phone app's back end (the signed-in player's model). */
class FriendRepository {
    suspend fun getFriends(): Result<List<Friend>> = runCatching {
        // Suspends until one of the two callbacks resumes the continuation; an error callback
        // throws here, and runCatching turns that into the failure.
        val player = suspendCancellableCoroutine<SxsPlayerModel> { continuation ->
            SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(
                object : SxsRunnable<SxsPlayerModel>() {
                    override fun run(player: SxsPlayerModel) = continuation.resume(player)
                },
                object : SxsRunnable<Throwable>() {
                    override fun run(error: Throwable) = continuation.resumeWithException(error)
                })
        }
        player.sbsFriendModels.map(Friend::of)
    }
}
