// Stand-in for the analytics SDK's core: the shared executor and app state.
package com.moengage.core.internal.global

import java.util.concurrent.Executors

object GlobalResources {
    val executor = Executors.newCachedThreadPool()!!
}

object GlobalState {
    @Volatile
    var foreground = false

    fun isForeground() = foreground
}
