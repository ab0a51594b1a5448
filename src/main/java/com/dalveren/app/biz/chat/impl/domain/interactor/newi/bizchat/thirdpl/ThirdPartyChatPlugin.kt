package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl

import com.dalveren.plugins.chatinterface.bizchat.BizChatRepository
import com.dalveren.plugins.chatinterface.bizchat.ChatRoomState
import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfo
import com.dalveren.plugins.chatinterface.bizchat.data.ChatParamsData
import com.dalveren.plugins.chatinterface.bizchat.data.ChatRoomStateRequest
import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfoRequest
import com.dalveren.plugins.chatinterface.bizchat.response.ChatRoomStateResponse
import com.dalveren.plugins.chatinterface.chatparams.ChatParams

object ThirdPartyChatPlugin : BizChatRepository {

  override fun getConversationInfo(convId: String): ConversationInfo? {
    return null
  }

  override fun getConversationInfoByRequest(
    getConversationInfoRequest: ConversationInfoRequest
  ): ConversationInfo? {
    return null
  }

  override fun getChatParamsData(chatParams: ChatParams): ChatParamsData {
    return when {
      // Hiding takes priority: when both flags are set, no business types are relevant.
      chatParams.shouldHideBizChats() -> {
        ChatParamsData(relevantBizTypes = emptyList())
      }
      chatParams.isDriverChat() -> {
        ChatParamsData(relevantBizTypes = listOf("driver"))
      }
      else -> getDefaultData()
    }
  }

  /**
   * Driver chats and the fallback share this list, so changing it changes both branches.
   */
  override fun getDefaultData(): ChatParamsData {
    return ChatParamsData(relevantBizTypes = listOf("driver"))
  }

  override fun getChatRoomState(request: ChatRoomStateRequest): ChatRoomState? {
    return null
  }

  override fun getChatRoomStateFromResponse(
    bizChatRoomStateResponse: ChatRoomStateResponse
  ): ChatRoomState {
    // Only the first "driver" entry is used; a null list or no match gives a default state.
    val driverBiz = bizChatRoomStateResponse.bizList?.firstOrNull {
      it.bizType == "driver"
    }
    return if (driverBiz != null) {
      ChatRoomState(
        bizId = driverBiz.bizId ?: 0L,
        displayType = driverBiz.displayType ?: "",
        name = driverBiz.bizName ?: "",
        hideOrder = driverBiz.hideOrder ?: false,
      )
    } else {
      ChatRoomState()
    }
  }
}
