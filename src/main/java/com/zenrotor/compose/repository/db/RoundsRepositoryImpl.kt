/*
 * Exposes the stored rounds from RoundDao as StateFlows and writes new rounds under a mutex. Each
 * getter wraps roundDao.getRounds() in a flow that recomputes a derived value on every database
 * emission. That flow is shared eagerly in a MainScope and starts from a fixed initial value.
 * insertRound first deletes the round with id -1, then merges the incoming round's first scorecard
 * into the first stored round's scorecards before inserting.
 */
package com.zenrotor.compose.repository.db

import android.util.Log
import com.zenrotor.compose.db.RoundDao
import com.zenrotor.compose.model.round.RoundData
import com.zenrotor.compose.model.round.Scorecard
import com.zenrotor.compose.repository.score.ScoreValidationRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class RoundsRepositoryImpl @Inject constructor(private val roundDao: RoundDao,
                                               private val scoreValidationRepository: ScoreValidationRepository) :
    RoundsRepository {

    /**
     * Guards only insertRound, so that one call's read-modify-insert steps are not interleaved
     * with another's; deleteRound and deleteRoundById run without it.
     */
    private val mutex = Mutex()

    override fun getRound(): StateFlow<RoundData?> {
        return flow {
            roundDao.getRounds().collect {
                // Keeps rounds having at least one scorecard and orders them by scorecard count,
                // so the round with the fewest is emitted; for example, rounds with 4, 0 and 2
                // scorecards yield the one with 2.
                val round = it?.filter { it?.scorecards?.isNotEmpty() == true }?.sortedBy { it?.scorecards?.size }
                // If no round has scorecards, this falls back to the first stored round, or to
                // null when the list is null or empty.
                if (round.isNullOrEmpty()) {
                    if (it.isNullOrEmpty()) {
                        emit(null)
                    }
                    else {
                        emit(it[0])
                    }
                }
                else {
                    emit(round.first())
                }
            }
        }.stateIn(MainScope(), SharingStarted.Eagerly, null)
    }

    override fun getScorecards(): StateFlow<List<Scorecard>>{
        return flow {
            roundDao.getRounds().collect {
                // Uses the first stored round whose roundId is not -1, each time the stored
                // rounds change.
                val round = it?.firstOrNull { it?.roundId != -1L }
                if (round != null && !round.scorecards.isNullOrEmpty()){
                    // Keeps the first scorecard seen for each hole number and orders them from
                    // highest hole down; for example, holes 1, 2, 2, 3 become 3, 2, 1. When no
                    // round qualifies nothing is emitted, so the previous list stays.
                    round.scorecards?.distinctBy { it.hole }?.sortedByDescending { it.hole }?.let {
                        emit(it)
                    }
                }
            }
        }.stateIn(MainScope(), SharingStarted.Eagerly, emptyList())
    }

    override fun getCurrentPar(): StateFlow<Int> {
        return flow {
            roundDao.getRounds().collect {
                // A null list is skipped, so the last emitted par stays; an empty list gives par
                // 3.
                if (it == null) return@collect
                if (it.isEmpty()) emit(3)
                else {
                    val round = it.first()
                    val currentHole = round?.holeNum ?: 1
                    // The hole is looked up by number while the current hole number is within the
                    // holes list; past it (after the last hole) the last hole's par is used.
                    if ((round?.holes?.size ?: 0) >= currentHole){
                        // With 18 holes and current hole 5, this emits the par of the hole
                        // numbered 5, or 0 if none matches; at current hole 19 the else branch
                        // emits the last hole's par.
                        emit(round?.holes?.firstOrNull { it.holeNum == currentHole }?.par ?: 0)
                    }else{
                        emit(round?.holes?.lastOrNull()?.par ?: 3)
                    }
                }
            }
        }.stateIn(MainScope(), SharingStarted.Eagerly, 0)
    }

    override fun getCurrentHoleNum(): StateFlow<Int> {
        return flow {
            roundDao.getRounds().collect {
                if (it == null) return@collect
                if (it.isEmpty()) emit(1)
                else {
                    val round = it.first()
                    // Counts distinct holeIds among scorecards with a positive hole that are not
                    // hole changes; a null scorecard list counts as 1.
                    val size = round?.scorecards?.filter { it.hole > 0 && it.holeChange != true }?.distinctBy { it.holeId }?.sortedByDescending { it.hole }?.size ?: 1
                    val holeNum = if (round == null || round.holeNum == 0)  1 else round.holeNum
                    // A holeNum of 0 was already treated as 1. For holeNum 3, three counted
                    // scorecards emit 4, since that hole is already scored; two emit 3.
                    if (size >= holeNum){
                        emit(holeNum + 1)
                    }else{
                        emit(holeNum)
                    }
                }
            }
        }.stateIn(MainScope(), SharingStarted.Eagerly, 0)
    }

    override fun getRounds(): StateFlow<List<RoundData>?> {
        return flow {
            // Takes only the DAO's first value, so later database changes do not update this flow.
            emit(roundDao.getRounds().firstOrNull())
        }.stateIn(MainScope(), SharingStarted.Eagerly, emptyList())
    }

    override suspend fun insertRound(roundData: RoundData) {
        mutex.withLock {
            //Remove the round with id -1.
            removeFirstRound()
            // Read after the -1 round is removed, so that round never takes part in the merge.
            val rounds = roundDao.getRounds().first()
            //If there are rounds.
            if (rounds?.isNotEmpty() == true) {
                //Append the new round's first scorecard to the first stored round's scorecards.
                val round = rounds.first()
                val scorecards = round?.scorecards?.toMutableList() ?: mutableListOf()

                val splitScore = roundData.scorecards
                // Only the incoming round's first scorecard is appended. The merged list
                // overwrites roundData.scorecards on the caller's object, and an incoming round
                // with no scorecards inserts nothing.
                splitScore?.firstOrNull()?.let {
                    scorecards?.add(it)
                    Log.d("Scorecard", "D: ${splitScore.first().hole}")
                    roundData.scorecards = scorecards
                    Log.d("Scorecard", roundData.scorecards.toString())
                    roundDao.insertRound(roundData)
                }
            }
            //Insert the roundData if there are no rounds.
            else if (rounds != null) {
                roundDao.insertRound(roundData)
            }
        }
    }

    override suspend fun deleteRound() {
        roundDao.deleteRound()
    }

    override suspend fun deleteRoundById(id: Int) {
        roundDao.deleteRoundById(id)
    }

    /**
     * Removes the round data with id -1, if it exists.
     */
    private suspend fun removeFirstRound(){
        // Returns without deleting when the DAO yields no round for id -1.
        val scorecards = roundDao.getRound(-1)?.first() ?: return
        roundDao.deleteRoundById(-1)
    }
}
