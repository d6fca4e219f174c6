package com.minolin.tapsdk.models

/**
 * A reward orca reported for the user in a placement.
 */
data class TRReward(val placementTag: String, val amount: Int)
