/*
 * Builds the Room database named event-database from the given Context on each call, so every call
 * creates a new database instance.
 */
package com.talmetec.sdk.repository

import android.content.Context
import androidx.room.Room
import com.talmetec.sdk.db.EventDao
import com.talmetec.sdk.db.EventDatabase

class EventDatabaseRepositoryImpl : EventDatabaseRepository {
    override fun initDbAndGetDao(context: Context): EventDao =
        Room.databaseBuilder(
            context,
            EventDatabase::class.java, "event-database"
        ).build().eventDao()
}
