package com.zenrotor.compose.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrotor.compose.model.round.RoundData

import kotlinx.coroutines.flow.Flow

@Dao
interface RoundDao {
    /**
     * Rows in table order. The queries here are the ones RoundDao_Impl runs: table RoundData, key
     * roundId.
     */
    @Query("SELECT * FROM rounddata")
    fun getRounds(): Flow<List<RoundData>>

    /**
     * REPLACE deletes and reinserts a row with the same id, so saving an existing round overwrites
     * it whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRound(roundData: RoundData)

    /**
     * This clears every round, not just one.
     */
    @Query("DELETE FROM rounddata")
    fun deleteRound()

    @Query("DELETE FROM rounddata WHERE roundId = :id")
    fun deleteRoundById(id: Int)

    @Query("SELECT * FROM rounddata WHERE roundId = :roundId")
    fun getRound(roundId: Int): Flow<RoundData>
}
