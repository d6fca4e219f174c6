package com.minolin.tapsdk.storage

import com.minolin.tapsdk.models.TRPlacement
import java.util.concurrent.ConcurrentHashMap

/**
 * The placements orca announced for this session, kept in memory by tag.
 */
object PlacementStorage {
    private val placements = ConcurrentHashMap<String, TRPlacement>()

    fun savePlacements(newPlacements: List<TRPlacement>) {
        // Replaces the whole set. For duplicate tags the last entry wins.
        placements.clear()
        newPlacements.forEach { placements[it.tag] = it }
    }

    fun getPlacementByTag(tag: String): TRPlacement? = placements[tag]
}
