package com.dalveren.plugins.chatinterface.bizchat.response

import com.dalveren.plugins.chatinterface.officialchat.OfficialChatResponseInfo

/** The server's answer for a business chat room: the official account's info, when it is one. */
class ChatRoomResponseData(@JvmField val officialInfo: OfficialChatResponseInfo? = null)
