package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl

import com.dalveren.plugins.chatinterface.bizchat.BizChatRepository
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomState
import com.dalveren.plugins.chatinterface.bizchat.data.BizConversationBizData
import com.dalveren.plugins.chatinterface.bizchat.data.ChatParamsData
import com.dalveren.plugins.chatinterface.bizchat.data.ChatRoomStateRequest
import com.dalveren.plugins.chatinterface.bizchat.data.GetConversationInfoRequest
import com.dalveren.plugins.chatinterface.bizchat.response.BizChatRoomStateResponse
import com.dalveren.plugins.chatinterface.chatparams.ChatParams

object ThirdPartyChatPlugin : BizChatRepository {

  override fun getConversationInfo(convId: String): BizConversationBizData? {
    return null
  }

  override fun getConversationInfoByRequest(
    getConversationInfoRequest: GetConversationInfoRequest
  ): BizConversationBizData? {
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

  override fun getChatRoomState(request: ChatRoomStateRequest): BizChatRoomState? {
    return null
  }

  override fun getChatRoomStateFromResponse(
    bizChatRoomStateResponse: BizChatRoomStateResponse
  ): BizChatRoomState {
    // Only the first "driver" entry is used; a null list or no match gives a default state.
    val driverBiz = bizChatRoomStateResponse.bizList?.firstOrNull {
      it.bizType == "driver"
    }
    return if (driverBiz != null) {
      BizChatRoomState(
        bizId = driverBiz.bizId ?: 0L,
        bizType = driverBiz.displayType ?: "",
        bizName = driverBiz.bizName ?: "",
        hideOrder = driverBiz.hideOrder ?: false,
      )
    } else {
      BizChatRoomState()
    }
  }
}
