package com.dalveren.plugins.chatinterface.officialchat

/** The label of an official account's chat in one language. */
class OfficialChatLabel(val text: String? = null)
