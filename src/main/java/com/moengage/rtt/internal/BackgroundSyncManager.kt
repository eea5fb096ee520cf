/*
 * Schedules and runs the periodic RTT background sync across all SDK instances.
 * scheduleBackgroundSync checks instance flags, picks the shortest sync interval and queues a
 * single JobScheduler job. When that job fires, onBackgroundSync syncs each instance on its own
 * task handler, waits for all of them, schedules the next job and only then reports completion.
 * One lock serialises scheduling, so the background-listener path and the post-sync reschedule
 * never interleave.
 */
package com.moengage.rtt.internal

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.moengage.core.LogLevel
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.executor.Job
import com.moengage.core.internal.global.GlobalResources
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.JobMeta
import com.moengage.core.internal.model.MoEJobParameters
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils
import java.util.concurrent.CountDownLatch

internal object BackgroundSyncManager {
    private const val TAG = "RTT_2.5.2_BackgroundSyncManager"

    private val lock = Any()

    /**
     * Scheduling needs at least one instance with RTT enabled and at least one with background
     * sync enabled, not necessarily the same instance; any exception is logged and swallowed.
     */
    fun scheduleBackgroundSync(context: Context): Unit = synchronized(lock) {
        try {
            val sdkInstances = SdkInstanceManager.getAllInstances()
            if (!isFeatureEnabledForAnyInstance(context, sdkInstances) ||
                !isBackgroundDataSyncEnabled(sdkInstances)
            ) {
                Logger.print { "$TAG scheduleBackgroundSync() : Not scheduling background sync." }
                return
            }
            // This line is reached only with a non-empty map, since both checks above return false
            // when there are no instances, so minOf has a value to return.
            val backgroundSyncInterval = getBackgroundSyncInterval(sdkInstances)
            scheduleFetchJob(context, backgroundSyncInterval)
        } catch (e: Exception) {
            Logger.print(LogLevel.ERROR, e) { "$TAG scheduleBackgroundSync() : " }
        }
    }

    private fun isFeatureEnabledForAnyInstance(context: Context, sdkInstances: Map<String, SdkInstance>) =
        sdkInstances.values.any { it.isRttEnabled }

    private fun isBackgroundDataSyncEnabled(sdkInstances: Map<String, SdkInstance>) =
        sdkInstances.values.any { it.isBackgroundSyncEnabled }

    /**
     * The smallest interval wins: instances with intervals of 900000 and 3600000 give 900000.
     */
    private fun getBackgroundSyncInterval(sdkInstances: Map<String, SdkInstance>) =
        sdkInstances.values.minOf { it.syncInterval }

    private fun scheduleFetchJob(context: Context, minimumDelayDuration: Long) {
        val componentName = ComponentName(context, RttSyncJob::class.java)
        // The fixed job id means each call replaces any pending job with that id instead of adding
        // another. The deadline is the latency plus 3,600,000 ms, so a 900000 ms interval gives a
        // window from 900000 to 4500000 ms.
        val jobInfo = JobInfo.Builder(91001, componentName)
            .setOverrideDeadline(minimumDelayDuration + 3600000L)
            .setMinimumLatency(minimumDelayDuration)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)

        if (CoreUtils.hasPermission(
                context,
                android.Manifest.permission.RECEIVE_BOOT_COMPLETED
            )
        ) {
            // Allow job to persist after reboot
            jobInfo.setPersisted(true)
        }

        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val result = jobScheduler.schedule(jobInfo.build())
        Logger.print { "$TAG scheduleFetchJob() : Scheduling result: $result" }
    }

    fun onBackgroundSync(context: Context, jobParameters: MoEJobParameters) {
        GlobalResources.executor.submit {

            syncCampaigns(context)

            // Schedule the next background sync before marking the job complete.
            scheduleBackgroundSync(context)
            jobParameters.jobCompleteListener.jobComplete(
                JobMeta(
                    jobParameters.jobParameters,
                    false
                )
            )
        }
    }

    /**
     * Submits one job per instance and blocks the calling executor thread until every job counts
     * the latch down. While the app is in the foreground, a job skips the sync but still counts
     * down.
     */
    private fun syncCampaigns(context: Context) {
        val sdkInstances = SdkInstanceManager.getAllInstances()
        val countDownLatch = CountDownLatch(sdkInstances.size)
        sdkInstances.values.forEach { sdkInstance ->
            sdkInstance.taskHandler.submit(Job("RTT_BACKGROUND_DATA_SYNC", true) {
                if (GlobalState.isForeground().not()) {
                    // will execute if app is not in foreground.
                    RttInstanceProvider.getControllerForInstance(sdkInstance)
                        .onBackgroundSync(context)
                }
                countDownLatch.countDown()
            })
        }
        // wait until every instance has finished syncing.
        countDownLatch.await()
    }
}
