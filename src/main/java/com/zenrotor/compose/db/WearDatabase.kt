/*
 * Room database at schema version 1 holding only the RoundData table, reached through its rounds
 * DAO.
 */
package com.zenrotor.compose.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.zenrotor.compose.model.round.RoundData

@Database(
    entities = [RoundData::class],
    version = 1,
    exportSchema = false
)
abstract class WearDatabase : RoomDatabase() {
    abstract fun roundsDao(): RoundDao
}
