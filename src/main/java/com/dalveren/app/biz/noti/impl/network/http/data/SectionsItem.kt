package com.dalveren.app.biz.noti.impl.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so Gson leaves any key missing from the JSON null.
 */
data class SectionsItem(

    @SerializedName("section_name")
    val sectionName: String? = null,

    @SerializedName("toggles")
    val toggles: List<TogglesItem>? = null,

    @SerializedName("section_description")
    val sectionDescription: String? = null
)
