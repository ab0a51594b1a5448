package com.dalveren.logging.addon.proto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoggingResponse(
    @SerializedName("error") var mError: Int,
    @SerializedName("errorMessage") var mErrorMessage: String,
)
