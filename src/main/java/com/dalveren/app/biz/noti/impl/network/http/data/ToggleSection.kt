package com.dalveren.app.biz.noti.impl.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Both the list and its elements may be null, so callers must filter.
 */
data class ToggleSection(

    @SerializedName("toggles")
    val toggles: List<ToggleOptionShift?>?
)
