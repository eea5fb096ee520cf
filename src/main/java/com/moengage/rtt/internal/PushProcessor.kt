/*
 * Shows a campaign as a system notification. processOfflineNotification passes on only campaigns
 * that carry synced content. showNotificationOrScheduleNotification defers the show on the main
 * looper. show builds the notification from the payload and the instance's notification config,
 * then stores the current time as the last show time in the instance's repository.
 */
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
        // The delay is 0 when the campaign has none, and a delay of 5 becomes 5000 ms; even at 0,
        // show runs as posted work and never inside this call.
        Handler(Looper.getMainLooper()).postDelayed({ show(context, campaign) }, campaign.delaySeconds * 1000)
    }

    private fun show(context: Context, campaign: TriggerCampaign) {
        val payload = campaign.notificationPayload!!
        val config = sdkInstance.config.notificationConfig
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel("rtt", "Offers", NotificationManager.IMPORTANCE_DEFAULT))
        val notification = Notification.Builder(context, "rtt")
            .setContentTitle(payload.optString("title"))
            .setContentText(payload.optString("message"))
            .setSmallIcon(config.smallIcon)
            .setColor(context.getColor(config.notificationColor))
            .build()
        // Because the campaign id's hash is the notification id, showing the same campaign again
        // replaces its earlier notification instead of adding one.
        manager.notify(campaign.id.hashCode(), notification)
        RttInstanceProvider.getRepositoryForInstance(context, sdkInstance).storeLastShowTime(currentMillis())
    }
}
