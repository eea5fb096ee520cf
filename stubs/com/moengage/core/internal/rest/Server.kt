// Stand-in for the analytics SDK's server: answers from what a caller gives it for the account.
package com.moengage.core.internal.rest

import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.model.Event
import org.json.JSONArray
import org.json.JSONObject

object Server {
    var isAccountEnabled = true
    var campaigns = JSONArray()
    var globalDelay = 0L
    val payloads = mutableMapOf<String, JSONObject>()

    fun syncCampaigns(appId: String): JSONObject {
        checkAccount()
        return JSONObject().put("campaigns", campaigns).put("globalDelay", globalDelay)
    }

    fun campaignPayload(appId: String, campaignId: String, event: Event): JSONObject? {
        checkAccount()
        return payloads[campaignId]
    }

    private fun checkAccount() = isAccountEnabled || throw NetworkRequestDisabledException()
}
