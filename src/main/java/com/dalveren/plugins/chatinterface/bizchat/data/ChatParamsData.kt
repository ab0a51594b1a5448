package com.dalveren.plugins.chatinterface.bizchat.data

/**
 * Parameters a business chat adds to its chat: the business (participant) types the chat is
 * about, and optional extra data.
 */
data class ChatParamsData(
    val relevantBizTypes: List<String>? = emptyList(),
    val extraData: String? = null,
)
