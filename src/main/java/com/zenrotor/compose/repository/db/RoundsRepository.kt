/*
 * Declares the round storage contract: observable state for scorecards, the current round, all
 * rounds, and the current par and hole number, plus suspending insert and delete operations.
 */
package com.zenrotor.compose.repository.db

import com.zenrotor.compose.model.round.RoundData
import com.zenrotor.compose.model.round.Scorecard
import kotlinx.coroutines.flow.StateFlow

interface RoundsRepository {
    fun getScorecards(): StateFlow<List<Scorecard>>
    fun getRound(): StateFlow<RoundData?>
    fun getRounds(): StateFlow<List<RoundData>?>
    fun getCurrentPar(): StateFlow<Int>
    fun getCurrentHoleNum(): StateFlow<Int>
    suspend fun insertRound(roundData: RoundData)
    suspend fun deleteRound()
    suspend fun deleteRoundById(id: Int)
}
