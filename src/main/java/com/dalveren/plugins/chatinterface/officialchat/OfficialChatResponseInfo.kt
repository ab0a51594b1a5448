package com.dalveren.plugins.chatinterface.officialchat

/** What the server says of an official account in a chat room answer: its profile. */
class OfficialChatResponseInfo(val profile: OfficialChatProfile? = null)
