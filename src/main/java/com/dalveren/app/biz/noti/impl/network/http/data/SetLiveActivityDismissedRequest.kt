package com.dalveren.app.biz.noti.impl.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Serialized as a single-key JSON object holding the live activity id.
 */
data class SetLiveActivityDismissedRequest(
    @SerializedName("live_activity_id") val liveActivityId: String,
)
