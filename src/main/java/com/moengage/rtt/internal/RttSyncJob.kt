/*
 * Lets the platform run the background sync as a job. onStartJob returns true so the job stays
 * running until the sync reports through jobComplete, which calls jobFinished with its reschedule
 * flag.
 */
package com.moengage.rtt.internal

import android.app.job.JobParameters
import android.app.job.JobService
import com.moengage.core.internal.model.JobMeta
import com.moengage.core.internal.model.MoEJobParameters
import com.moengage.core.internal.model.OnJobCompleteListener

/** The job 91001: runs the background sync, then finishes. */
class RttSyncJob : JobService(), OnJobCompleteListener {

    override fun onStartJob(params: JobParameters): Boolean {
        BackgroundSyncManager.onBackgroundSync(applicationContext, MoEJobParameters(params, this))
        return true
    }

    /**
     * Returning false asks the system not to reschedule a job it stops early.
     */
    override fun onStopJob(params: JobParameters) = false

    override fun jobComplete(jobMeta: JobMeta) =
        jobFinished(jobMeta.jobParameters, jobMeta.isRescheduleRequired)
}
