/*
 * Runs one instance's background sync by fetching the campaigns and storing the answer in its
 * repository; when the fetch or the store throws, the error is logged and the previously stored
 * sync stays.
 */
package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.Server

internal class RttController(private val sdkInstance: SdkInstance) {

    private val tag = "RTT_2.5.2_RttController"

    fun onBackgroundSync(context: Context) {
        try {
            RttInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                .storeSync(Server.syncCampaigns(sdkInstance.config.appId))
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag onBackgroundSync() : " }
        }
    }
}
