package yf

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sxs.extensions.SxsRunnable
import sxs.models.SxsClubModel
import sxs.models.SxsClubShotModel
import sxs.models.SxsPlayerModel
import sxs.models.helpers.Facades.SxsClubFacade
import sxs.models.helpers.Facades.SxsClubShotFacade
import sxs.models.helpers.Facades.SxsPlayerFacade
import sxs.models.helpers.Facades.SxsSearchCacheFacade

/** The player's clubs and their shots, over the phone app's facades (and so its back end). */
class ClubRepository {

    /** The signed-in player as the back end has it now, its clubs with it (the cached answer dropped first, as the app's refresh does). */
    suspend fun player(): Result<SxsPlayerModel> =
        runCatching { SxsSearchCacheFacade.clearPlayerCache() }.fold(
            { call { ok, fail -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, fail) } },
            { Result.failure(it) })

    /**
     * Fails when fetching the player fails; otherwise it returns the player's clubs as the server
     * gave them.
     */
    suspend fun clubs(): Result<List<SxsClubModel>> = player().mapCatching { it.sbsClubModels }

    suspend fun save(club: SxsClubModel): Result<SxsClubModel> = call { ok, fail -> SxsClubFacade.saveSbsClubModel(club, ok, fail) }

    suspend fun delete(clubId: Int): Result<Void?> = call { ok, fail -> SxsClubFacade.deleteSbsClubrModel(clubId, ok, fail) }

    suspend fun shots(clubId: Int): Result<List<SxsClubShotModel>> = call { ok, fail -> SxsClubShotFacade.getSbsClubShotModelsForClub(clubId, ok, fail) }

    suspend fun deleteShot(clubShotId: Int): Result<Void?> = call { ok, fail -> SxsClubShotFacade.deleteSbsClubShotModel(clubShotId, ok, fail) }

    /**
     * Turns the facade's two callbacks into one Result. An exception thrown by start itself
     * propagates instead of becoming a failure.
     */
    private suspend fun <T> call(start: (SxsRunnable<T>, SxsRunnable<Throwable>) -> Unit): Result<T> =
        suspendCancellableCoroutine { continuation ->
            start(object : SxsRunnable<T>() {
                // Only one callback may fire, because a second resume throws
                // IllegalStateException.
                override fun run(value: T) = continuation.resume(Result.success(value))
            }, object : SxsRunnable<Throwable>() {
                override fun run(error: Throwable) = continuation.resume(Result.failure(error))
            })
        }

    /** Deletes a shot of the club (a failure is thrown). */
    suspend fun deleteShot(clubId: Long, shot: bg.MyClub.Shot) {
        // The shot's id, narrowed to Int, picks the shot; a failure is rethrown.
        deleteShot(shot.info.id.toInt()).getOrThrow()
    }
}
