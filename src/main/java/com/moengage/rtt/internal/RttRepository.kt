/*
 * Stores the last sync as one JSON string in SharedPreferences named per app id, with the time of
 * the last shown notification. Campaigns, trigger events and the global delay are parsed afresh
 * from that string on every read. A campaign's payload for an event is fetched from the server on
 * each call instead.
 */
package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.rest.Server
import org.json.JSONObject

internal class RttRepository(context: Context, private val sdkInstance: SdkInstance) {

    private val preferences = context.getSharedPreferences("rtt_" + sdkInstance.config.appId, 0)

    /**
     * Before any sync, the default "{}" parses to an empty object, giving no campaigns and a
     * global delay of 0.
     */
    private fun getSync() = JSONObject(preferences.getString("sync", "{}")!!)

    fun storeSync(sync: JSONObject) = preferences.edit().putString("sync", sync.toString()).apply()

    /** In seconds. */
    fun getGlobalDelay() = getSync().optLong("globalDelay")

    fun getLastShowTime() = preferences.getLong("lastShowTime", 0)

    fun storeLastShowTime(time: Long) = preferences.edit().putLong("lastShowTime", time).apply()

    fun getCache() = RttCache(getCampaigns().map { it.triggerEvent }.toSet())

    /**
     * With two synced campaigns on "purchase", only the one earlier in the array is ever returned.
     */
    fun getCampaignToShow(event: Event) = getCampaigns().firstOrNull { it.triggerEvent == event.name }

    fun getCampaignPayload(campaign: TriggerCampaign, event: Event) =
        Server.campaignPayload(sdkInstance.config.appId, campaign.id, event)?.let(::CampaignPayload)

    private fun getCampaigns() = getSync().optJSONArray("campaigns").let { campaigns ->
        List(campaigns?.length() ?: 0) { TriggerCampaign(campaigns!!.getJSONObject(it)) }
    }
}

internal class RttCache(val triggerEvents: Set<String>)

internal class TriggerCampaign(json: JSONObject) {
    /**
     * getString throws when a synced campaign lacks id or triggerEvent, so one such entry makes
     * every campaign read fail.
     */
    val id: String = json.getString("id")
    val triggerEvent: String = json.getString("triggerEvent")
    val delaySeconds = json.optLong("delay")
    var notificationPayload: JSONObject? = json.optJSONObject("notificationPayload")
}

internal class CampaignPayload(json: JSONObject) {
    val isUserInSegment = json.optBoolean("isUserInSegment")
    val shouldShowNotification = json.optBoolean("shouldShowNotification")
    val notificationPayload: JSONObject? = json.optJSONObject("notificationPayload")
}
