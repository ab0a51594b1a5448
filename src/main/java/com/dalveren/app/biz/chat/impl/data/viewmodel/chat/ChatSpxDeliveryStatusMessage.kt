package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.squareup.wire.Message

/** A parcel delivery status card (types 2017-2019: out for delivery, on hold, delivered): its Wire card. */
class ChatSpxDeliveryStatusMessage(val card: Message?) : ChatMessage()
