/*
 * Every call does its work on Dispatchers.IO through io, which turns any throw into a failed
 * Result. getRound reads the round model, takes the tee and hole count from its first scorecard,
 * and puts the model on the Round. updateTee and exclude then change that same model and save it,
 * so a Round whose model is null fails with "not read".
 */
package cg

import com.galtelio.domain.entities.game.course.hole.tees.Tee
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ne.Round
import ne.RoundInfo
import sd.SyncInfo
import sd.SyncState
import sxs.activities.SxsApplication
import sxs.models.SxsRoundModel
import sxs.models.helpers.Spring.SxsHandicapEntrySpringHelper
import sxs.models.helpers.Spring.SxsRoundSpringHelper

/**
 * The player's finished rounds on the phone app's back end: read with their scorecards, saved,
 * deleted, their tee changed (the tee type of each scorecard) and excluded from the handicap (the
 * round's exclusion time, and its handicap entries no longer used).
 */
class RoundRepository {

    suspend fun getRound(roundId: Long): Result<Round> = io {
        val model = SxsRoundSpringHelper.getFromSpring(roundId.toInt())
        // Scorecards come back as a loose JSON list; any missing or mistyped piece gives null
        // instead of throwing.
        val scorecards = model.getJsonMapValue("scorecards") as? List<*>
        val teeTypeId = (scorecards?.firstOrNull() as? Map<*, *>)?.get("teeTypeId") as? Number
        // Holes are counted from the first scorecard's list, so a 9-entry list gives 9; with no
        // scorecard or no holes list the round counts as 18 holes.
        val holes = ((scorecards?.firstOrNull() as? Map<*, *>)?.get("holes") as? List<*>)?.size ?: 18
        // excludedAt is -1 when unset; a stored number is widened to Long.
        Round(
            model.roundId, model.courseId, Round.Status.Finished, (model.getJsonMapValue("excludedAt") as? Number)?.toLong() ?: -1L,
            RoundInfo(RoundInfo.TeeSelection(teeTypeId?.let { Tee.Id(it.toInt()) })), holes, model = model
        )
    }

    /**
     * Synced whenever the round can be read; a read failure passes through unchanged.
     */
    suspend fun getSyncInfo(roundId: Long): Result<SyncInfo> = getRound(roundId).map { SyncInfo(SyncState.Synced) }

    suspend fun save(model: SxsRoundModel): Result<Unit> = io { SxsRoundSpringHelper.saveToSpring(model) }

    /**
     * A false return from the delete becomes an IllegalStateException, which io turns into a
     * failure.
     */
    suspend fun delete(roundId: Long): Result<Unit> = io { check(SxsRoundSpringHelper.deleteFromSpring(roundId.toInt())) { "Round $roundId not deleted" } }

    suspend fun updateTee(round: Round, teeId: Tee.Id): Result<Unit> = io {
        val model = checkNotNull(round.model) { "Round ${round.id} not read" }
        @Suppress("UNCHECKED_CAST")
        val scorecards = model.getJsonMapValue("scorecards") as? List<MutableMap<String, Any?>>
        // Every scorecard gets the new tee id, not just the first one that getRound reads.
        scorecards?.forEach { it["teeTypeId"] = teeId.value }
        model.setJsonMapValue("scorecards", scorecards)
        SxsRoundSpringHelper.saveToSpring(model)
    }

    suspend fun exclude(round: Round): Result<Unit> = io {
        val model = checkNotNull(round.model) { "Round ${round.id} not read" }
        // Epoch milliseconds; getRound reads the value back as the Round's excludedAt.
        model.setJsonMapValue("excludedAt", System.currentTimeMillis())
        SxsRoundSpringHelper.saveToSpring(model)
        val playerId = SxsApplication.getInstance().playerIdFromPrefs
        // Entries of the player stored in prefs are matched to this round by roundId and saved one
        // by one, so a throw partway leaves earlier entries saved and the round already marked
        // excluded.
        SxsHandicapEntrySpringHelper.getHandicapEntriesFromSpring(playerId)
            .filter { (it.getJsonMapValue("roundId") as? Number)?.toInt() == round.id }
            .forEach {
                it.setJsonMapValue("usedInHandicap", false)
                SxsHandicapEntrySpringHelper.saveToSpring(it)
            }
    }

    /**
     * runCatching keeps the block's throw inside the Result, so callers get failures, not
     * exceptions.
     */
    private suspend fun <T> io(block: () -> T): Result<T> = withContext(Dispatchers.IO) { runCatching(block) }
}
