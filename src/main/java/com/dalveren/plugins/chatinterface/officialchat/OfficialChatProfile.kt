package com.dalveren.plugins.chatinterface.officialchat

/** An official account's profile: the tag shown as its name and its subtitle. */
class OfficialChatProfile(val tagName: String? = null, val subtitle: String? = null)
