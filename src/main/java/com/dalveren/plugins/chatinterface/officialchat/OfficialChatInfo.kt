package com.dalveren.plugins.chatinterface.officialchat

/** An official account's chat as the chat list knows it: its labels by language. */
class OfficialChatInfo(val labels: Map<String, OfficialChatLabel>? = null) {
    /** The label in [language], or null when it has none. */
    fun getLabel(language: String?): OfficialChatLabel? = labels?.get(language)
}
