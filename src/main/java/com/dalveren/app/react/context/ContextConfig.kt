package com.dalveren.app.react.context

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The "config" part of the multi-context config: the plugins that run in their own React context. */
@Keep
data class ContextConfig(
    @SerializedName("plugins")
    val plugins: List<String>? = null
)
