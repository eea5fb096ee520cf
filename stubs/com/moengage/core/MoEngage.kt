// Stand-ins for the analytics SDK's core, which this project doesn't hold: its public API here.
package com.moengage.core

import android.app.Application
import android.content.Context
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.Event
import com.moengage.rtt.internal.EventProcessor
import org.json.JSONObject

enum class DataCenter { DATA_CENTER_2 }

enum class LogLevel { ERROR, INFO }

class MoEngage {
    class Builder(val application: Application, val appId: String, val dataCenter: DataCenter) {
        lateinit var notificationConfig: NotificationConfig
        var fcmConfig: FcmConfig? = null
        var logConfig: LogConfig? = null

        fun configureNotificationMetaData(config: NotificationConfig) = apply { notificationConfig = config }

        fun configureFcm(config: FcmConfig) = apply { fcmConfig = config }

        fun configureLogs(config: LogConfig) = apply { logConfig = config }
    }

    companion object {
        /** The React bridge's trackEvent. */
        @JvmStatic
        fun trackEvent(context: Context, name: String, attributes: JSONObject) {
            val event = Event(name, attributes)
            SdkInstanceManager.getAllInstances().values.forEach { EventProcessor(it).processEvent(context, event) }
        }
    }
}
