package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila

import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfo

/**
 * Shila-specific data carried as a conversation's [ConversationInfo] and read by
 * [ShilaChatPlugin].
 */
data class ShilaBizData(
  val isConvUnread: Boolean?,
  val previewMessage: String?,
  val shilaRnUrl: String?,
) : ConversationInfo()
