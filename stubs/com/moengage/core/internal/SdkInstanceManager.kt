// Stand-in for the analytics SDK's core (see MoEngage.kt): the initialised instances by app id.
package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance
import java.util.concurrent.ConcurrentHashMap

object SdkInstanceManager {
    private val instances = ConcurrentHashMap<String, SdkInstance>()

    fun addInstance(sdkInstance: SdkInstance) = instances.put(sdkInstance.config.appId, sdkInstance)

    fun getAllInstances(): Map<String, SdkInstance> = instances
}
