/*
 * Builds a room state from only the first business entry of a room state response.
 */
package com.dalveren.plugins.chatinterface.bizchat

import com.dalveren.plugins.chatinterface.bizchat.response.ChatRoomStateResponse

/** What a business chat's data side does when its type has nothing of its own. */
object BizChatRepositoryDefaults {
    /** The room state of the response's first business entry; the default state without one. */
    @JvmStatic
    fun getChatRoomStateFromResponse(repository: BizChatRepository, response: ChatRoomStateResponse): ChatRoomState {
        // A null or empty bizList gives an all-default state; otherwise bizType, userId, title and
        // isSeller stay at their defaults, a null bizId becomes 0 and a null hideOrder becomes
        // false.
        val biz = response.bizList?.firstOrNull() ?: return ChatRoomState()
        return ChatRoomState(
            bizId = biz.bizId ?: 0L,
            name = biz.bizName,
            displayType = biz.displayType,
            hideOrder = biz.hideOrder ?: false,
        )
    }
}
