package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutExtraData

/**
 * Both fields may be null when the keys are absent, so callers must treat a null list as empty.
 */
data class ToolShortcutData(
    @SerializedName("shortcuts") val shortcuts: List<ToolShortcut>?,
    @SerializedName("extra_data") val extraData: MessageShortcutExtraData?
)
