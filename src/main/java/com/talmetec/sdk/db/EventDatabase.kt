package com.talmetec.sdk.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Changing any of the entities requires a higher version and a migration, otherwise Room refuses
 * to open the database.
 */
@Database(
    entities = [
        EventInfo::class,
        EventData::class,
        UserAndPhoneData::class
    ],
    version = 2  // Increment the version if the schema changes
)
/**
 * Without this converter Room cannot store EventData.pairData.
 */
@TypeConverters(PairConverter::class)  // Register the converter for List<Pair<String,String>>
abstract class EventDatabase : RoomDatabase() {
    /**
     * Room generates the implementation of this DAO.
     */
    abstract fun eventDao(): EventDao  // Define access to the DAO
}
