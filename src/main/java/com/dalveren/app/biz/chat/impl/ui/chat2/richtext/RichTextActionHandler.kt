package com.dalveren.app.biz.chat.impl.ui.chat2.richtext

import android.app.Activity
import android.content.Context
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.google.gson.JsonObject
import com.dalveren.app.biz.chat.impl.application.ErrorReporter
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatRichTextMessage
import com.dalveren.app.biz.chat.impl.domain.data.chat.RichTextSendData
import com.dalveren.app.biz.chat.impl.eventbus.ChatEventBus
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatCellUtils
import com.dalveren.app.biz.chat.impl.ui.chat2.chatbot.ChatBotLinkOpener
import com.dalveren.chat.sdk.ui.richtext.RichTextClickEvent
import com.dalveren.chat.sdk.ui.richtext.RichTextLinkSupport
import com.dalveren.protocol.shop.HyperlinkData
import com.dalveren.protocol.shop.RichTextInfo

/**
 * Handles taps on links inside one rich-text message; onResult receives the opened web URL, or
 * null for the other link kinds.
 */
class RichTextActionHandler(
    val message: ChatRichTextMessage,
    val onResult: ((String?) -> Unit)?
) : RichTextLinkSupport.ClickListener {
    override fun handleClick(context: Context, event: RichTextClickEvent) {
        // Any exception from a tap is reported here and never reaches the caller.
        kotlin.runCatching {
            var resultLink: String? = null
            when (event) {
                is RichTextClickEvent.WebUrl -> {
                    resultLink = event.url
                    ChatCellUtils.openUrl(context, event.url, message.isWhitelistCensored)
                }

                is RichTextClickEvent.OpenLink -> {
                    // A non-Activity context ends the handler early, so onResult is not invoked
                    // for this tap.
                    val activity = context as? Activity ?: return
                    findHyperlinkData(event.linkId, message.richTextInfo)
                        ?.let { payload ->
                            val params =
                                JsonObject().also { value ->
                                    payload.url_params?.forEach { value.addProperty(it.key, it.value) }
                                }
                            ChatBotLinkOpener.open(
                                activity,
                                payload.url_key.orEmpty(),
                                params,
                                message
                            )
                        }
                }

                is RichTextClickEvent.SendMessage -> {
                    // Taps on a message that is not remote return early; onResult is skipped as
                    // well.
                    if (!message.isRemote) {
                        return
                    }
                    findHyperlinkData(event.linkId, message.richTextInfo)
                        ?.let { data ->
                            val sendEvent = ChatEventBus.getInstance().onClickRichTextLinkSendMessage
                            // The payload is stored on the shared ChatEventBus event and also
                            // posted on the UI bus, so listeners of either see the same data.
                            sendEvent.data =
                                RichTextSendData(
                                    message.messageId,
                                    event.text,
                                    data.payload,
                                    message.parsedBusinessTrackingPayload
                                )
                            EventBus.sendEvent(
                                "ON_CLICK_RICH_TEXT_LINK_SEND_MESSAGE",
                                BusEvent(sendEvent.data),
                                EventBus.BusType.UI_BUS
                            )
                        }
                }
            }

            // Reached only when no branch returned early; resultLink stays null except for WebUrl.
            onResult?.invoke(resultLink)
        }.onFailure {
            ErrorReporter.report(it, it)
        }
    }

    /**
     * Returns the first entry whose id matches; with duplicate ids the later ones are never used,
     * and a null info or list gives null.
     */
    fun findHyperlinkData(id: String, info: RichTextInfo?): HyperlinkData? =
        info?.hyperlink_data?.firstOrNull { it.id == id }
}
