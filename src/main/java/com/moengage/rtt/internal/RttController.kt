package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.Server

internal class RttController(private val sdkInstance: SdkInstance) {

    private val tag = "RTT_2.5.2_RttController"

    /** Fetches the trigger campaigns and the global delay and stores them; failures are logged. */
    fun onBackgroundSync(context: Context) {
        try {
            RttInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                .storeSync(Server.syncCampaigns(sdkInstance.config.appId))
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag onBackgroundSync() : " }
        }
    }
}
