package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.shop.ChatInsuranceCSGuide

/** The insurance customer service entrance (type 2208): the guide the message carries. */
class ChatInsuranceCSEntranceMessage(val guide: ChatInsuranceCSGuide) : ChatMessage()
