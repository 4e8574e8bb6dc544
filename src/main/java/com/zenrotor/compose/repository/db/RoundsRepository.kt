package com.zenrotor.compose.repository.db

import com.zenrotor.compose.model.round.RoundData
import com.zenrotor.compose.model.round.Scorecard
import kotlinx.coroutines.flow.StateFlow

/**
 * Each StateFlow always holds a current value, so collectors get the latest state at once.
 */
interface RoundsRepository {
    val scorecards: StateFlow<List<Scorecard>>
    val round: StateFlow<RoundData?>
    val rounds: StateFlow<List<RoundData?>>
    val currentPar: StateFlow<Int>
    val currentHoleNum: StateFlow<Int>
    suspend fun insertRound(roundData: RoundData?)
    suspend fun deleteRound()
    suspend fun deleteRoundById(id: Int)
}
