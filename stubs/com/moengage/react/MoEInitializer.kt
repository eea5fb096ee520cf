// Stand-in for the analytics SDK's React wrapper: starts its default instance and the modules.
package com.moengage.react

import android.content.Context
import com.moengage.core.MoEngage
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.lifecycle.LifecycleManager
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushamp.internal.PushAmpModuleManager
import com.moengage.rtt.internal.RttModuleManager

object MoEInitializer {
    fun initializeDefaultInstance(context: Context, builder: MoEngage.Builder, isSdkEnabled: Boolean) {
        SdkInstanceManager.instances[builder.appId] = SdkInstance(builder)
        LifecycleManager.registerFor(builder.application)
        RttModuleManager.initialiseModule()
        PushAmpModuleManager.initialiseModule()
    }
}
