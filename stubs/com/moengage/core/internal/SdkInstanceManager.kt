// Stand-in for the analytics SDK's core: the instances by app id.
package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance
import java.util.concurrent.ConcurrentHashMap

object SdkInstanceManager {
    val instances = ConcurrentHashMap<String, SdkInstance>()

    fun getAllInstances(): Map<String, SdkInstance> = instances
}
