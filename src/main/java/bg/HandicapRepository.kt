package bg

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import me.Handicap
import sxs.extensions.SxsRunnable
import sxs.models.SxsStrokesGainedOverviewModel
import sxs.models.helpers.Facades.SxsSearchCacheFacade
import sxs.models.helpers.Facades.SxsStrokesGainedFacade
import sxs.models.helpers.Utility.SxsDateHelper

/** The player's target handicap, kept in the strokes-gained overview of the phone app's data layer. */
class HandicapRepository {

    /** The stored target; null while the player has none. */
    suspend fun loadTarget(): Result<Handicap?> = overview().mapCatching { overview ->
        overview.targetHandicap.takeIf { it != -1 }?.let(Handicap::from)
    }

    /** Saves the target with today's date, as the phone app does, and drops the cached overview. */
    suspend fun saveTarget(handicap: Handicap): Result<Unit> = overview().mapCatching { overview ->
        overview.setJsonMapValue("targetHandicap", handicap.value)
        // Both fields are written on the overview before it is saved.
        overview.setJsonMapValue("targetHandicapUpdated", SxsDateHelper.getLocalDateString())
        // Waits for the facade's callback. A save failure is rethrown by getOrThrow, so
        // mapCatching returns it as a failed Result.
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            SxsStrokesGainedFacade.saveSxsStrokesGainedOverviewModel(overview, object : SxsRunnable<Void>() {
                // The Void value is ignored; only the callback's arrival matters.
                override fun run(value: Void?) = continuation.resume(Result.success(Unit))
            }, object : SxsRunnable<Throwable>() {
                override fun run(error: Throwable) = continuation.resume(Result.failure(error))
            })
        }.getOrThrow()
        // Reached only after a successful save, so a failed save keeps the cache.
        SxsSearchCacheFacade.clearStrokesGainedCache()
    }

    /**
     * Wraps the callback API: facade errors come back as a failed Result, not as a throw.
     */
    private suspend fun overview(): Result<SxsStrokesGainedOverviewModel> = suspendCancellableCoroutine { continuation ->
        SxsStrokesGainedFacade.getSxsStrokesGainedOverviewModel(object : SxsRunnable<SxsStrokesGainedOverviewModel>() {
            override fun run(value: SxsStrokesGainedOverviewModel) = continuation.resume(Result.success(value))
        }, object : SxsRunnable<Throwable>() {
            override fun run(error: Throwable) = continuation.resume(Result.failure(error))
        })
    }
}
