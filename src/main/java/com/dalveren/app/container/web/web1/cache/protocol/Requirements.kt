package com.dalveren.app.container.web.web1.cache.protocol

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "Shopee" maps to shopeeVersion.
 */
data class Requirements(
    @SerializedName("Shopee")
    val shopeeVersion: Version,
)
