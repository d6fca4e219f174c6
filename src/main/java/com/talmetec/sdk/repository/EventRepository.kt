package com.talmetec.sdk.repository

interface EventRepository {
    /**
     * Both results are typed Any, so callers must cast them themselves.
     */
    suspend fun postEvents(): Any
    suspend fun rowCount(): Any
}
