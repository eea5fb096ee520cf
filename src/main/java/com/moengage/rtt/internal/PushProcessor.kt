package com.moengage.rtt.internal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.currentMillis

internal class PushProcessor(private val sdkInstance: SdkInstance) {

    /** Shows the content that came with the sync, when the campaign has any. */
    fun processOfflineNotification(context: Context, campaign: TriggerCampaign) {
        if (campaign.notificationPayload != null) showNotificationOrScheduleNotification(context, campaign)
    }

    fun showNotificationOrScheduleNotification(context: Context, campaign: TriggerCampaign) {
        if (campaign.delay > 0) {
            Handler(Looper.getMainLooper()).postDelayed({ show(context, campaign) }, campaign.delay * 1000)
        } else {
            show(context, campaign)
        }
    }

    private fun show(context: Context, campaign: TriggerCampaign) {
        val payload = campaign.notificationPayload ?: return
        val config = sdkInstance.config.notificationConfig
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel("rtt", "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
        )
        val now = currentMillis()
        val notification = Notification.Builder(context, "rtt")
            .setContentTitle(payload.optString("title"))
            .setContentText(payload.optString("message"))
            .setSmallIcon(config.smallIcon)
            .setColor(context.getColor(config.notificationColor))
            .setWhen(now)
            .build()
        manager.notify(campaign.id.hashCode(), notification)
        RttInstanceProvider.getRepositoryForInstance(context, sdkInstance).storeLastShowTime(now)
    }
}
