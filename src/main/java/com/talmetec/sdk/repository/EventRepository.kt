/*
 * Suspending contract for uploading stored events with a status result and for counting rows.
 */
package com.talmetec.sdk.repository

import com.talmetec.sdk.data.EventPostStatus

interface EventRepository {
    suspend fun postEvents(): EventPostStatus
    suspend fun rowCount(): Int
}
