/*
 * Keeps one controller and one repository per SDK instance, each created on its first request and
 * reused after. Both lookups lock the object, so concurrent first calls still create just one of
 * each.
 */
package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

internal object RttInstanceProvider {

    private val controllers = mutableMapOf<SdkInstance, RttController>()

    private val repositories = mutableMapOf<SdkInstance, RttRepository>()

    fun getControllerForInstance(sdkInstance: SdkInstance) = synchronized(this) {
        controllers.getOrPut(sdkInstance) { RttController(sdkInstance) }
    }

    fun getRepositoryForInstance(context: Context, sdkInstance: SdkInstance) = synchronized(this) {
        // Only the application context is kept, whatever context the first caller passes.
        repositories.getOrPut(sdkInstance) { RttRepository(context.applicationContext, sdkInstance) }
    }
}
