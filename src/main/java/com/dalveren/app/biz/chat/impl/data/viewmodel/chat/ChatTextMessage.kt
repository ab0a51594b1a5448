package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

/** A plain text message (type 0): its text, in the user's language when the message carries it. */
class ChatTextMessage : ChatMessage()
