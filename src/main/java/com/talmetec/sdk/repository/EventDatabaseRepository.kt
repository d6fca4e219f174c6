/*
 * Abstracts opening the event database and obtaining its EventDao.
 */
package com.talmetec.sdk.repository

import android.content.Context
import com.talmetec.sdk.db.EventDao

interface EventDatabaseRepository {
    fun initDbAndGetDao(context: Context): EventDao
}
