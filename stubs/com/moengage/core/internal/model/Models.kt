// Stand-in for the analytics SDK's core: an instance, an event and a job's parameters.
package com.moengage.core.internal.model

import android.app.job.JobParameters
import com.moengage.core.MoEngage
import com.moengage.core.internal.executor.TaskHandler
import com.moengage.core.internal.logger.Logger
import org.json.JSONObject

class SdkInstance(val config: MoEngage.Builder) {
    val logger = Logger()
    val taskHandler = TaskHandler()

    // The settings that the server sends for the account.
    var isRttEnabled = true
    var isBackgroundSyncEnabled = true
    var syncInterval = 3600000L
}

class Event(val name: String, val attributes: JSONObject)

class JobMeta(val jobParameters: JobParameters, val isRescheduleRequired: Boolean)

fun interface OnJobCompleteListener {
    fun jobComplete(jobMeta: JobMeta)
}

class MoEJobParameters(val jobParameters: JobParameters, val jobCompleteListener: OnJobCompleteListener)
