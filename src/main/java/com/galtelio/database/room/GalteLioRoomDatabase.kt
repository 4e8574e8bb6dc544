/*
 * Declares the Room database at schema version 3, holding CacheEntry rows accessed through getDao.
 */
package com.galtelio.database.room

import androidx.room.Database
import androidx.room.RoomDatabase
import ic.CacheEntryDao

@Database(version = 3, entities = [CacheEntry::class])
abstract class GalteLioRoomDatabase : RoomDatabase() {
    abstract fun getDao(): CacheEntryDao
}
