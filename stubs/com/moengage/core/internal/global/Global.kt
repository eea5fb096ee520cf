// Stand-in for the analytics SDK's core (see MoEngage.kt): the shared executor and app state.
package com.moengage.core.internal.global

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object GlobalResources {
    val executor: ExecutorService = Executors.newCachedThreadPool()
}

object GlobalState {
    @Volatile
    var foreground = false

    fun isForeground() = foreground
}
