package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.Server
import org.json.JSONObject

/** The instance's synced campaigns and last show time, kept in its SharedPreferences. */
internal class RttRepository(context: Context, private val sdkInstance: SdkInstance) {

    private val preferences =
        context.getSharedPreferences("rtt_${sdkInstance.config.appId}", Context.MODE_PRIVATE)

    private fun getSync() = JSONObject(preferences.getString("sync", null) ?: "{}")

    fun storeSync(sync: JSONObject) = preferences.edit().putString("sync", sync.toString()).apply()

    /** In seconds. */
    fun getGlobalDelay() = getSync().optLong("globalDelay")

    fun getLastShowTime() = preferences.getLong("lastShowTime", 0)

    fun storeLastShowTime(time: Long) = preferences.edit().putLong("lastShowTime", time).apply()

    fun getCache() = RttCache(getCampaigns().map { it.triggerEvent }.toSet())

    fun getCampaignToShow(event: Event) = getCampaigns().firstOrNull { it.triggerEvent == event.name }

    fun getCampaignPayload(campaign: TriggerCampaign, event: Event) =
        Server.campaignPayload(sdkInstance.config.appId, campaign.id, event)?.let {
            CampaignPayload(
                it.optBoolean("isUserInSegment"),
                it.optBoolean("shouldShowNotification"),
                it.optJSONObject("notificationPayload")
            )
        }

    private fun getCampaigns(): List<TriggerCampaign> {
        val campaigns = getSync().optJSONArray("campaigns") ?: return emptyList()
        return (0 until campaigns.length()).map {
            val campaign = campaigns.getJSONObject(it)
            TriggerCampaign(
                campaign.getString("id"),
                campaign.getString("triggerEvent"),
                campaign.optLong("delay"),
                campaign.optJSONObject("notificationPayload")
            )
        }
    }
}

internal class RttCache(val triggerEvents: Set<String>)

internal data class TriggerCampaign(
    val id: String,
    val triggerEvent: String,
    /** In seconds. */
    val delay: Long,
    var notificationPayload: JSONObject?
)

internal class CampaignPayload(
    val isUserInSegment: Boolean,
    val shouldShowNotification: Boolean,
    val notificationPayload: JSONObject?
)
