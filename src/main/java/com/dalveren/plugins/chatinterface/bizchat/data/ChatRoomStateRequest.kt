package com.dalveren.plugins.chatinterface.bizchat.data

import com.dalveren.plugins.chatinterface.bizchat.response.ChatRoomResponseData
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatInfo

/**
 * Request for the state of a business chat room, for the given user: the official account's chat
 * info the list holds and the server's answer for the room, when there are.
 */
open class ChatRoomStateRequest @JvmOverloads constructor(
    @JvmField val userId: Long,
    @JvmField val chatInfo: OfficialChatInfo? = null,
    @JvmField val responseData: ChatRoomResponseData? = null,
)
