package com.dalveren.app.react.context

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The multi-context config's context settings: the plugins that run in the fork's context.
 */
@Keep
data class ContextConfig(
    @SerializedName("plugins")
    val plugins: List<String>? = null
)
