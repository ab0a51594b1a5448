package com.dalveren.plugins.chatinterface.bizchat.response

/**
 * Server response with the state of a business chat room: the businesses and the users taking part.
 */
open class ChatRoomStateResponse @JvmOverloads constructor(val bizList: List<BizInfo>? = null, val users: List<ChatResponseUser>? = null) {
    /** One business taking part in the room. */
    class BizInfo(
        val bizType: String?,
        val bizId: Long?,
        val displayType: String?,
        val bizName: String?,
        val hideOrder: Boolean?,
    )
}
