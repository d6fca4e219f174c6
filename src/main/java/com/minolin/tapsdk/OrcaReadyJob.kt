package com.minolin.tapsdk

import com.minolin.tapsdk.utils.LogUtils
import com.minolin.tapsdk.utils.RemoteEventLogger

/**
 * Waits for orca, runs the task only if orca can respond, and always drops the job from jobMap
 * afterwards, even when waiting or the task threw.
 */
internal suspend fun OrcaReadyJobInstance(
    job: kotlin.jvm.internal.Ref.ObjectRef<kotlinx.coroutines.Job>,
    jobName: String,
    orcaReadyTask: () -> Unit
) {
    try {
        MinoLin.waitUntilOrcaCanRespond()
        LogUtils.internal("TRLog", "job: [${job.element}] -> $jobName waited for orca. orcaCanRespond: ${MinoLin.orcaCanRespond}")
        if (MinoLin.orcaCanRespond) {
            orcaReadyTask()
        }

        LogUtils.internal("TRLog", "job: [${job.element}] -> $jobName completed. orcaCanRespond: ${MinoLin.orcaCanRespond}")
    } catch (e:Throwable) {
        RemoteEventLogger.postEvent(
            4, "MinoLin.executeOrcaReadyTask",
            "job: [$jobName] exception. sdkState: [${MinoLin.sdkStateHolder.getState()}]", e
        )
    }

    // Removal runs outside the try so a failed job never stays cached under its name; locking on
    // MinoLin serialises it with other jobMap users.
    synchronized(MinoLin) {
        MinoLin.jobMap.remove(jobName)
        LogUtils.internal("TRLog", "job:[${job.element}] -> $jobName removed from cache. orcaCanRespond: ${MinoLin.orcaCanRespond}")
    }
}
