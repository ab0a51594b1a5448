package com.dalveren.app.biz.chat.impl.domain.data.bizchat

import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatDREMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatInsuranceCSEntranceMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMarkdownTextMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatRichTextMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatSpxDeliveryStatusMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatTextMessage
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.dre.container.DreContainer
import com.dalveren.app.biz.chat.impl.dre.container.DreFeatureConfig
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatPreviewUtils
import com.dalveren.app.biz.user.api.service.UserServiceProvider
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.network.ProtobufCodec as NetworkCodecs
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.data.proto.ChatMsgDeliveredSPXCard
import com.dalveren.chat.sdk.data.proto.ChatMsgOnHoldSPXCard
import com.dalveren.chat.sdk.data.proto.ChatMsgOutForDeliverySPXCard
import com.dalveren.chat.sdk.data.proto.NotiTextOfAllLanguages
import com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data.DeliveredKey
import com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data.DeliveryStatusFormatter
import com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data.OnHoldKey
import com.dalveren.chat.sdk.ui.chatroom.cell.spx.deliverystatus.data.OutForDeliveryKey
import com.dalveren.chat.sdk.ui.util.ResourceUtils
import com.dalveren.plugins.chat.translation.data.TranslationInfo
import com.dalveren.plugins.chatinterface.bizchat.BizChatMessage
import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatInsuranceCSGuide
import com.dalveren.protocol.shop.ChatMarkdownInfo
import com.dalveren.protocol.shop.ChatNotificationInfo
import com.dalveren.protocol.shop.ChatNotificationType
import com.dalveren.protocol.shop.ChatRichTextInfo
import com.dalveren.protocol.shop.ChatTextInfo
import com.dalveren.sdk.modules.app.userinfo.UserInfoSnapshot
import com.dalveren.sdk.modules.chat.ChatMessageHandler
import com.dalveren.sdk.modules.chat.ChatMessageTextProvider
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatSdkModule
import com.dalveren.sdk.modules.chat.ChatTextHandler
import com.dalveren.sdk.modules.chat.PreviewContext
import com.dalveren.vn.R
import com.squareup.wire.Message
import java.io.IOException

object ChatMessageMapper {

    @JvmStatic
    fun buildChatMessage(bizMsg: BizChatMessage): ChatMessage {
        val chatMessage = ChatMessage()
        var msgType = bizMsg.type
        val isLegalSpamBecauseIsMemeFromInvitedUser =
            DreFeatureConfig.resolveOverride(msgType) == true
        val isDREToggleOn = DreFeatureConfig.isDreEnabled(msgType)
        val convId = bizMsg.convId
        val bizId = bizMsg.bizId
        val fromUserId = bizMsg.fromUserId

        // Falls back to the plain message, typed 10000, when a payload cannot be parsed
        var resultMessage: ChatMessage = chatMessage
        // Native payload parsing runs when the DRE toggle is off for this type, or when the
        // override marks it as allowed. In the override case it also runs with DRE on, and the
        // result is wrapped further down.
        if (!isDREToggleOn || isLegalSpamBecauseIsMemeFromInvitedUser) {
            val bytes = bizMsg.payloadBytes
            when (msgType) {
                0 -> try {
                    val emptyText = ChatTextMessage()
                    resultMessage = emptyText
                    val chatTextInfo =
                        NetworkCodecs.wire.parseFrom<ChatTextInfo>(
                            bytes,
                            0,
                            bytes?.size ?: 0,
                            ChatTextInfo::class.java
                        )
                    val lang = (ChatComponentHolder.component as ChatComponent2)
                        .localeProvider().locale.language
                    val text = TranslationInfo.getTextForLanguage(chatTextInfo, lang)
                    if (text.isNullOrEmpty()) {
                        emptyText.text = chatTextInfo.text
                        emptyText.translationInfo =
                            TranslationInfo.buildTranslationInfo(
                                chatTextInfo,
                                lang,
                                AppConfig.current
                            )
                    } else {
                        emptyText.text = text
                    }
                    // Each percent sign is doubled, so a later format-style call prints it
                    // literally. For example, "50% off" becomes "50%% off".
                    emptyText.hintText = chatTextInfo.text.replace("%".toRegex(), "%%")
                } catch (e: Exception) {
                    msgType = 10000
                }

                1 -> {
                    val chatImageMessage = ChatImageMessage()
                    resultMessage = chatImageMessage
                    try {
                        val chatImageInfo = NetworkCodecs.wire.parseFrom(
                            bytes,
                            0,
                            bytes?.size ?: 0,
                            ChatImageInfo::class.java
                        )
                        chatImageMessage.imageUrl = chatImageInfo.imageUrl
                        chatImageMessage.thumbUrl = chatImageInfo.thumbUrl
                        // A missing thumbnail dimension becomes 0.
                        chatImageMessage.thumbWidth = chatImageInfo.thumbWidth ?: 0
                        chatImageMessage.thumbHeight = chatImageInfo.thumbHeight ?: 0
                        // Own images use the "you" preview. Others use the sender's name, or the
                        // placeholder name when no sender info is found for this biz and
                        // conversation.
                        if (isCurrentUser(fromUserId)) {
                            chatImageMessage.text =
                                ResourceHelper.getString(R.string.sp_image_in_chat_preview_msg_you)
                        } else {
                            val sender = ChatSdk.session().findSenderInfo(bizId, convId)
                            chatImageMessage.text = if (sender != null) {
                                ResourceHelper.getFormattedString(
                                    R.string.sp_image_in_chat_preview_msg2,
                                    sender.username
                                )
                            } else {
                                ResourceHelper.getFormattedString(
                                    R.string.sp_image_in_chat_preview_msg2,
                                    ResourceHelper.getString(R.string.sp_user_name_placeholder)
                                )
                            }
                        }
                        chatImageMessage.hintText = ResourceHelper.getString(R.string.sp_chat_hint_img_msg)
                        chatImageMessage.setCBCMessageTrackOption(chatImageInfo.cbc_msg_track_option)
                    } catch (e: Throwable) {
                        // A failure anywhere after the image message was chosen resets the result
                        // to the plain message.
                        resultMessage = chatMessage
                        msgType = 10000
                    }
                }

                2015 -> {
                    try {
                        resultMessage = ChatRichTextMessage(
                            NetworkCodecs.wire.parseFrom<ChatRichTextInfo>(
                                bytes,
                                0,
                                bytes?.size ?: 0,
                                ChatRichTextInfo::class.java
                            )
                        )
                    } catch (e: Exception) {
                        resultMessage = chatMessage
                        msgType = 10000
                    }
                }

                2017,
                2018,
                2019 -> try {
                    resultMessage = createSpxDeliveryMessage(bizMsg)
                } catch (e: Throwable) {
                    resultMessage = chatMessage
                    msgType = 10000
                }
                9 -> {
                    val systemMsg = ChatMessage()
                    resultMessage = systemMsg
                    systemMsg.setSystemMessage(true)
                    systemMsg.type = msgType
                    val inforWithTr = NetworkCodecs.wire.parseFrom<ChatNotificationInfo>(
                        bytes,
                        0,
                        bytes?.size ?: 0,
                        ChatNotificationInfo::class.java
                    )
                    // Prefer the text in the app's locale, then English
                    var notiText: NotiTextOfAllLanguages? = null
                    if (!inforWithTr.notifications.isNullOrEmpty()) {
                        val localeTag = (ChatComponentHolder.component as ChatComponent2)
                            .localeProvider().localeTag
                        notiText = inforWithTr.notifications.find { noti ->
                            noti.language == localeTag
                        } ?: inforWithTr.notifications.find { noti ->
                            noti.language == "en"
                        }
                    }

                    val uid = UserServiceProvider.getLoginInfo().userId().getOr(-1L)
                    // These four notification types use fixed local strings and ignore the server
                    // text. The data marker lets later code tell them apart.
                    when (inforWithTr.notification_type) {
                        ChatNotificationType.NOTI_TYPE_ORDER_DELIVERED -> {
                            val string =
                                ResourceUtils.getString(
                                    R.string.chat_sdk_msg_order_delivered
                                )
                            systemMsg.text = string
                            systemMsg.hintText = string
                            systemMsg.data = "FORMATTED_NOTIFICATION"
                        }

                        ChatNotificationType.NOTI_TYPE_CHAT_ENDED -> {
                            val string =
                                ResourceUtils.getString(
                                    R.string.chat_sdk_msg_chat_has_ended
                                )
                            systemMsg.text = string
                            systemMsg.hintText = string
                            systemMsg.data = "BIZ_CONV_ENDED"
                        }
                        ChatNotificationType.NOTI_TYPE_SPX_CHAT_END -> {
                            val string =
                                ResourceUtils.getString(
                                    R.string.chat_sdk_spx_logistics_chat_msg_chat_has_ended
                                )
                            systemMsg.text = string
                            systemMsg.hintText = string
                            systemMsg.data = "SPX_LOGISTICS_CHAT_ENDED"
                        }
                        ChatNotificationType.NOTI_TYPE_DRIVER_CHAT_END -> {
                            val string =
                                ResourceUtils.getString(
                                    R.string.chat_sdk_driver_chat_msg_chat_has_ended
                                )
                            systemMsg.text = string
                            systemMsg.hintText = string
                            systemMsg.data = "BUYER_FOOD_DRIVER_CHAT_ENDED"
                        }
                        else -> {
                            // The sender sees the sender-side text, and everyone else sees the
                            // receiver-side text.
                            if (uid != null && fromUserId == uid) {
                                systemMsg.text =
                                    notiText?.notifications_for_sender
                                        ?: (inforWithTr.notification_for_sender)
                                systemMsg.textFormatted =
                                    notiText?.notifications_for_sender_formatted
                                        ?: (inforWithTr.notification_for_sender_formatted)
                                systemMsg.hintText =
                                    notiText?.notifications_for_sender
                                        ?: (inforWithTr.notification_for_sender)
                            } else {
                                systemMsg.text =
                                    notiText?.notifications_for_receiver
                                        ?: (inforWithTr.notification_for_receiver)
                                systemMsg.textFormatted =
                                    notiText?.notifications_for_receiver_formatted
                                        ?: (inforWithTr.notification_for_receiver_formatted)
                                systemMsg.hintText =
                                    notiText?.notifications_for_receiver
                                        ?: (inforWithTr.notification_for_receiver)
                            }
                        }
                    }
                }

                // a bot's markdown reply, as the streaming manager reads its chunks
                2220,
                2234 -> try {
                    val markdownInfo = NetworkCodecs.wire.parseFrom<ChatMarkdownInfo>(
                        bytes,
                        0,
                        bytes?.size ?: 0,
                        ChatMarkdownInfo::class.java
                    )
                    resultMessage = ChatMarkdownTextMessage(markdownInfo).apply {
                        text = markdownInfo.text
                        hintText = markdownInfo.text
                    }
                } catch (e: Throwable) {
                    resultMessage = chatMessage
                    msgType = 10000
                }

                2208 -> try {
                    resultMessage = ChatInsuranceCSEntranceMessage(
                        NetworkCodecs.wire.parseFrom<ChatInsuranceCSGuide>(
                            bytes,
                            0,
                            bytes?.size ?: 0,
                            ChatInsuranceCSGuide::class.java
                        )
                    )
                } catch (e: Throwable) {
                    resultMessage = chatMessage
                    msgType = 10000
                }

                else -> {
                    // Types with no built-in case go to the handler registered for that type. A
                    // missing handler or a failed parse both leave this null, and the message
                    // falls back to the plain message with type 10000.
                    var textMessage: ChatSdkMessage? = null
                    try {
                        val textMessageFactory =
                            ChatSdkModule.get().handlers.getHandler(msgType)
                        if (textMessageFactory != null) {
                            @Suppress("UNCHECKED_CAST")
                            val handler = textMessageFactory.handler as ChatMessageHandler<Message>
                            val protoMessage = handler.parseBytes(bytes)
                            val chatMessage2 = ChatMessage2()
                            val smartChatMessage = ChatSdkMessage()
                            chatMessage2.content = protoMessage
                            val currentUser = isCurrentUser(fromUserId)
                            // A text handler's resolved text wins. getPreviewText is used only
                            // when resolveMessageText returns null, which happens only for
                            // handlers that are not a ChatTextHandler.
                            val text =
                                resolveMessageText(handler, bizMsg, protoMessage)
                                    ?: handler.getPreviewText(protoMessage, currentUser, bizId)
                            // The hint falls back to the display text when the handler offers no
                            // separate hint.
                            val hintText = (handler as? ChatMessageTextProvider<Message>)?.getPreviewText(protoMessage)
                                ?: text
                            with(smartChatMessage) {
                                setSDKMessage(chatMessage2)
                                this.text = text
                                this.hintText = hintText
                                type = msgType
                            }
                            textMessage = smartChatMessage
                        }
                    } catch (e: Exception) {
                        // Only handler failures are logged. The other fallbacks above drop the
                        // error silently.
                        Logger.logException(e)
                    }
                    if (textMessage == null) {
                        resultMessage = chatMessage
                        msgType = 10000
                    } else {
                        // This is the same type assigned inside the handler block, so msgType
                        // stays in step with the message.
                        msgType = textMessage.type
                        resultMessage = textMessage
                    }
                }
            }
        } else {
            // With DRE on and no override, the payload is never parsed here. The bare message is
            // carried inside the DRE wrapper instead.
            resultMessage = createDreMessage(bizMsg, chatMessage, msgType)
        }

        // Both flags true means the payload was parsed natively above. That parsed message is kept
        // inside the DRE wrapper, so it is not lost.
        val resultMessage2 =
            if (isDREToggleOn && isLegalSpamBecauseIsMemeFromInvitedUser) {
                createDreMessage(bizMsg, resultMessage, msgType)
            } else {
                resultMessage
            }

        val finalMessage = resultMessage2

        with(finalMessage) {
            messageId = bizMsg.messageId
            this.convId = convId
            this.bizId = bizId.toLong()
            val uid = UserServiceProvider.getLoginInfo().userId().getOr(-1L)
            // The message counts as remote when its sender is not the logged-in user. A null uid
            // is also treated as remote.
            val isBuyerSide = (uid?.let { it != fromUserId } ?: true)
            setRemote(isBuyerSide)
            this.fromUserId = fromUserId
            time = bizMsg.time
            sendStatus = bizMsg.sendStatus
            requestId = bizMsg.requestId
            // Negative option values are clamped to 0, for example -1 becomes 0. Zero and positive
            // values pass through unchanged.
            opt = Math.max(0, bizMsg.opt)
            warningTipOption = bizMsg.warningTipOption
            scamOption = Math.max(0, bizMsg.scamOption)
        }

        // Empty preview bytes are skipped. A parse failure inside runCatching is swallowed and
        // leaves the custom preview unset.
        bizMsg.customPreviewBytes?.takeIf { it.isNotEmpty() }?.let { bytes ->
            runCatching {
                val generalText = NetworkCodecs.wire.parseFrom<ChatGeneralText>(
                    bytes,
                    0,
                    bytes.size,
                    ChatGeneralText::class.java
                )
                finalMessage.setCustomPreviewText(ChatPreviewUtils.toPlainText(generalText))
            }
        }

        // Unlike the preview bytes, an empty array is not skipped here; it is handed to the
        // parser.
        bizMsg.unsupportedBytes?.let { bytes ->
            try {
                val chatGeneralText = NetworkCodecs.wire.parseFrom<ChatGeneralText>(
                    bytes,
                    0,
                    bytes.size,
                    ChatGeneralText::class.java
                )
                finalMessage.unsupportedText = chatGeneralText
            } catch (e: Exception) {
                // A malformed unsupported-text payload is ignored
            }
        }

        // The type is written last so it replaces any type set by createDreMessage or a handler.
        // Every fallback in the branches above therefore ends up as 10000 here.
        finalMessage.type = msgType
        // A censored message is always shown as type 0, whatever payload type it arrived with.
        if (finalMessage.isDisplayMessageCensored) {
            finalMessage.type = 0
        }
        // Attaching happens only after the type and shared fields are final. It uses the same
        // two-flag condition as the wrapping above.
        if (isDREToggleOn && isLegalSpamBecauseIsMemeFromInvitedUser) {
            DreContainer.attach(finalMessage)
        }
        return finalMessage
    }

    /**
     * Returns null only when the handler is not a ChatTextHandler, which tells the caller to use
     * the handler's preview text. Otherwise the result is never null: a null from resolveText
     * becomes "".
     */
    fun resolveMessageText(
        handler: ChatMessageHandler<*>,
        bizMsg: BizChatMessage,
        protoMessage: Message,
    ): String? {
        val textHandler = (handler as? ChatTextHandler) ?: return null
        val currentUser = isCurrentUser(bizMsg.fromUserId)
        val userInfo = (ChatComponentHolder.component as ChatComponent2).currentUserInfo()
        // User info is built only when the message is not from the current user. For own messages
        // it stays null.
        val otherUserInfo = if (!currentUser) {
            val builder = UserInfoSnapshot.Builder()
            builder.userId = userInfo.userId
            builder.username = userInfo.username
            builder.build()
        } else {
            null
        }
        // Stays "" when the preview bytes are absent, empty or fail to parse.
        var customPreviewText = ""
        bizMsg.customPreviewBytes?.takeIf { it.isNotEmpty() }?.let { bytes ->
            runCatching {
                val generalText = NetworkCodecs.wire.parseFrom<ChatGeneralText>(
                    bytes,
                    0,
                    bytes.size,
                    ChatGeneralText::class.java
                )
                customPreviewText = ChatPreviewUtils.toPlainText(generalText)
            }
        }

        val previewContext = PreviewContext(otherUserInfo, customPreviewText)

        return textHandler.resolveText(protoMessage, currentUser, previewContext) ?: ""
    }

    /**
     * Wraps a message for DRE rendering. The given type is stored on the wrapper, but
     * buildChatMessage overwrites it at the end. A non-null message is kept as localBizMsg.
     */
    fun createDreMessage(
        bizMsg: BizChatMessage,
        message: ChatMessage?,
        type: Int
    ):ChatMessage {
        val dreMessage = ChatDREMessage().apply {
            // Render cache fields are copied only while the render cache feature is enabled.
            // Otherwise they keep the wrapper's defaults.
            if (DreFeatureConfig.isRenderCacheEnabled) {
                renderCacheData = bizMsg.renderCacheData
                renderNodeId = bizMsg.renderNodeId
            }
            chatMsgJson = bizMsg.chatMsgJson
            viewWidth = bizMsg.viewWidth
            viewHeight = bizMsg.viewHeight
            this.type = type
            message?.let {
                localBizMsg = it
            }
        }
        return dreMessage
    }

    /**
     * A null fromUserId is compared with the id returned by getOr(-1L). Any id other than the
     * logged-in one gives false.
     */
    fun isCurrentUser(fromUserId: Long?):Boolean {
        return fromUserId == UserServiceProvider.getLoginInfo().userId().getOr(-1L)
    }

    /**
     * A parse failure propagates as IOException, and buildChatMessage catches it. A type other
     * than 2017, 2018 or 2019 returns a plain ChatMessage with no text.
     */
    @Throws(IOException::class)
    fun createSpxDeliveryMessage(
        bizMsg: BizChatMessage
    ): ChatMessage {
        var msg = ChatMessage()
        val type = bizMsg.type
        val bytes = bizMsg.payloadBytes

        when (type) {
            2017 -> {
                val chatMsgOutForDeliverySPXCard =
                    NetworkCodecs.wire.parseFrom<ChatMsgOutForDeliverySPXCard>(
                        bytes,
                        ChatMsgOutForDeliverySPXCard::class.java
                    )
                val text = DeliveryStatusFormatter.format(
                    OutForDeliveryKey,
                    (chatMsgOutForDeliverySPXCard?.text ?: null)
                )
                msg = ChatSpxDeliveryStatusMessage(chatMsgOutForDeliverySPXCard)
                msg.text = text
                msg.hintText = text
            }

            2018 -> {
                val chatMsgOnHoldSPXCard =
                    NetworkCodecs.wire.parseFrom<ChatMsgOnHoldSPXCard>(
                        bytes,
                        ChatMsgOnHoldSPXCard::class.java
                    )
                val text = DeliveryStatusFormatter.format(
                    OnHoldKey,
                    chatMsgOnHoldSPXCard?.text ?: null
                )
                msg = ChatSpxDeliveryStatusMessage(chatMsgOnHoldSPXCard)
                msg.text = text
                msg.hintText = text
            }

            2019 -> {
                val chatMsgDeliveredSPXCard =
                    NetworkCodecs.wire.parseFrom<ChatMsgDeliveredSPXCard>(
                        bytes,
                        ChatMsgDeliveredSPXCard::class.java
                    )
                // The delivered card formats its title, while the other two cards format their
                // text.
                val text = DeliveryStatusFormatter.format(
                    DeliveredKey,
                    chatMsgDeliveredSPXCard?.title ?: null
                )
                msg = ChatSpxDeliveryStatusMessage(chatMsgDeliveredSPXCard)
                msg.text = text
                msg.hintText = text
            }
        }
        return msg
    }
}
