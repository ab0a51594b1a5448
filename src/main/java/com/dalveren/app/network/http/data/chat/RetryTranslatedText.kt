package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable because Gson leaves absent JSON keys as null.
 */
data class RetryTranslatedText(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("source_language")
    val sourceLang: String? = null
)
