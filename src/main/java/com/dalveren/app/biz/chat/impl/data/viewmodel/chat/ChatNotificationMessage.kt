package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.shop.ChatNotificationInfo

/** A system notification of the conversation: its Wire notification. */
class ChatNotificationMessage(val notificationInfo: ChatNotificationInfo?) : ChatMessage()
