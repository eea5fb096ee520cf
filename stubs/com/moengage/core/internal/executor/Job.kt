// Stand-in for the analytics SDK's core: an instance's background jobs.
package com.moengage.core.internal.executor

import com.moengage.core.internal.global.GlobalResources

class Job(val tag: String, val isSynchronous: Boolean, val runnable: Runnable)

class TaskHandler {
    fun submit(job: Job) = GlobalResources.executor.submit(job.runnable)
}
