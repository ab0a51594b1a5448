package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class RetryMsgContent {
    @SerializedName("text")
    val text: String? = null

    /**
     * Null when the response carries no translations.
     */
    @SerializedName("translated_text")
    val translatedText: List<RetryTranslatedText>? = null
}
