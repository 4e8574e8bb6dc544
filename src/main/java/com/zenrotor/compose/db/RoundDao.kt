/*
 * Declares Room access to the rounds table: both reads return Flows that re-emit when the table
 * changes, with the list ordered newest id first, inserts overwrite a conflicting row, and
 * deleteRound clears every row.
 */
package com.zenrotor.compose.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrotor.compose.model.round.RoundData

import kotlinx.coroutines.flow.Flow

@Dao
interface RoundDao {
    @Query("SELECT * from rounds order by id desc")
    fun getRounds(): Flow<List<RoundData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRound(roundData: RoundData)

    @Query("DELETE FROM rounds")
    fun deleteRound()

    @Query("DELETE FROM rounds WHERE id=:id")
    fun deleteRoundById(id: Int)

    @Query("SELECT * from rounds where id=:roundId")
    fun getRound(roundId: Int): Flow<RoundData?>
}
