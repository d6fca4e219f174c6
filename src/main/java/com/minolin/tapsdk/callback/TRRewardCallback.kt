package com.minolin.tapsdk.callback

import com.minolin.tapsdk.models.TRReward

/**
 * Told when orca reports that the user earned a reward in a placement.
 */
fun interface TRRewardCallback {
    /**
     * Called on the main thread, with the amount exactly as orca sent it.
     */
    fun onMinoLinDidReceiveReward(reward: TRReward)
}
