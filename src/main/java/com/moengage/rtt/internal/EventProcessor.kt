/*
 * Decides, for one tracked event, whether an RTT trigger campaign should be shown and how.
 * processEvent passes through a fixed chain of gates: global show timing, trigger-event membership
 * and campaign lookup. It then fetches a payload and shows either an offline notification or the
 * fetched notification. Any failed gate or exception ends processing quietly, at most with a log
 * entry.
 */
package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.LogLevel
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.currentMillis

internal class EventProcessor(private val sdkInstance: SdkInstance) {

    private val tag = "RTT_2.5.2_EventProcessor"

    fun processEvent(context: Context, event: Event) {
        try {
            sdkInstance.logger.log { "$tag processEvent() : event: ${event.name}" }
            val localRepository = RttInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val evaluator = Evaluator(sdkInstance.logger)

            // check if a trigger campaign can be shown
            if (!evaluator.shouldShowTrigger(
                    localRepository.getLastShowTime(),
                    localRepository.getGlobalDelay(),
                    currentMillis()
                )
            ) return

            // check if the event present in the trigger_events of the config
            sdkInstance.logger.log { "$tag processEvent() : Trigger Events: ${localRepository.getCache().triggerEvents}" }
            if (!evaluator.isRttEvent(localRepository.getCache().triggerEvents, event.name)) return

            // get the eligible campaign to be shown
            val campaign = localRepository.getCampaignToShow(event) ?: return
            sdkInstance.logger.log { "$tag processEvent() : Eligible campaign $campaign" }

            val payload = localRepository.getCampaignPayload(campaign, event)
            // A null payload falls back to the offline notification built from the campaign
            // itself, while a non-null payload that fails any condition below shows nothing.
            if (payload == null) {
                // When payload is null. Present offline notification.
                PushProcessor(sdkInstance).processOfflineNotification(context, campaign)
            } else {
                if (payload.isUserInSegment && payload.shouldShowNotification &&
                    payload.notificationPayload != null && payload.notificationPayload.length() != 0
                ) {
                    // When user is in the segment and the notification payload is present
                    campaign.notificationPayload = payload.notificationPayload
                    PushProcessor(sdkInstance).showNotificationOrScheduleNotification(
                        context,
                        campaign
                    )
                }
            }
        } catch (e: Exception) {
            // NetworkRequestDisabledException is logged without its stack trace; any other
            // exception is logged with it.
            when (e) {
                is NetworkRequestDisabledException -> {
                    sdkInstance.logger.log(LogLevel.ERROR) { "$tag processEvent() : Account or SDK Disabled." }
                }
                else -> {
                    sdkInstance.logger.log(LogLevel.ERROR, e) { "$tag processEvent() : " }
                }
            }
        }
    }
}
