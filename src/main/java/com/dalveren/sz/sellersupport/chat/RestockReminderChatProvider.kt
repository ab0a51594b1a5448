package com.dalveren.sz.sellersupport.chat

import android.content.Context
import android.graphics.Bitmap
import com.dalveren.core.imageloader.target.Target
import android.os.Handler
import android.os.Looper
import android.view.View
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import com.dalveren.sdk.modules.chat.ChatFilterResult
import com.dalveren.sdk.modules.chat.ChatImpressionTracker
import com.dalveren.sdk.modules.chat.ChatItemActionListener
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageFilter
import com.dalveren.sdk.modules.chat.ChatMessageHandler
import com.dalveren.sdk.modules.chat.ChatTrackingContext
import com.dalveren.sdk.modules.chat.ChatTrackingProvider
import com.dalveren.sdk.modules.chat.ImageLoadPolicy
import com.dalveren.sdk.modules.chat.MessageConfig
import com.dalveren.sdk.modules.chat.TrackingImpressionData
import com.dalveren.sdk.util.JsonParser
import com.dalveren.sdk.util.WireHelper
import com.dalveren.sz.sellersupport.chat.tracking.RestockTrackingHelper
import com.dalveren.sz.sellersupport.chat.util.FileImageTarget
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder
import com.dalveren.sz.sellersupport.chat.view.restockreminder.RestockReminderCache
import com.dalveren.sz.sellersupport.chat.view.restockreminder.RestockReminderView
import com.dalveren.vn.dfpluginshopee15.R
import com.squareup.wire.Message
import java.io.IOException

class RestockReminderChatProvider : ChatMessageHandler<Message>,
    ChatMessageFilter<Message>,
    ChatTrackingProvider,
    ChatImpressionTracker,
    ChatItemActionListener {
    /**
     * Item callbacks can arrive off the main thread, so they are posted to the main looper before
     * touching views.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Message type id this handler is registered under.
     */
    override fun getType(): Int = 1096

    @Throws(IOException::class)
    override fun parseBytes(bytes: ByteArray): Message =
        WireHelper.wire.parseFrom(bytes, 0, bytes.size, ChatMsgFaqBotOutStockCard::class.java)

    override fun parseJson(jsonObject: JsonObject): Message =
        JsonParser.instance.fromJson(jsonObject, ChatMsgFaqBotOutStockCard::class.java)!!

    override fun createView(context: Context): ChatItemView<Message> =
        RestockReminderView(context, true)

    override fun createViewHolder(context: Context): ChatItemView<Message> =
        RestockReminderView(context, false)

    override fun getPreviewText(
        message: Message,
        isPublicChat: Boolean,
        messageDeletedByViewChatLevel: Int,
    ): String = getButtonText(message, isPublicChat)

    override fun getFilterResult(content: Message): ChatFilterResult? {
        val data = content as ChatMsgFaqBotOutStockCard
        return null
    }

    override fun shouldFilter(content: Message): Boolean {
        val data = content as ChatMsgFaqBotOutStockCard
        return false
    }

    override fun getMessageConfig(): MessageConfig {
        val builder = MessageConfig.Builder()
        builder.reply = false
        builder.delete = true
        builder.forward = false
        return builder.build()
    }

    override fun buildImpressionData(
        chatMessage: ChatMessage2,
        trackingContext: ChatTrackingContext?,
        context: Context,
    ): TrackingImpressionData? = getImpressionData(chatMessage, trackingContext)

    fun getImpressionData(
        chatMessage: ChatMessage2,
        trackingContext: ChatTrackingContext?,
    ): TrackingImpressionData? = buildTrackingData(chatMessage)

    override fun buildExtraTracking(
        chatMessage: ChatMessage2,
        context: ChatTrackingContext,
    ): ChatImpressionTracker.TrackingEvent? = null

    override fun onItemSelected(selected: Boolean, chatMessage: ChatMessage2, view: View) {
        mainHandler.post(ItemSelectedRunnable(selected, chatMessage, view))
    }

    override fun onItemLongClick(chatMessage: ChatMessage2, view: View) {
        mainHandler.post(ItemLongClickRunnable(chatMessage, view))
    }

    override fun onItemClick(chatMessage: ChatMessage2, view: View) {
        mainHandler.post(ItemClickRunnable(chatMessage, view))
    }

    /**
     * Clears every restock card cache when the chat is dismissed, so the next session rebuilds
     * cards, items, states and requests from scratch.
     */
    override fun onDismiss() {
        RestockReminderCache.cachedCards.clear()
        RestockReminderCache.cachedItems.clear()
        RestockReminderCache.cachedStates.clear()
        RestockReminderCache.cachedRequests.clear()
    }

    fun getButtonText(message: Message, isPublicChat: Boolean): String {
        val data = message as ChatMsgFaqBotOutStockCard
        return ResourceHelper.getString(R.string.set_restock_button)
    }

    override fun buildImpressionParams(chatMessage: ChatMessage2): ChatImpressionTracker.TrackingEvent? {
        // Any failure while building tracking is logged and reported and null is returned, so
        // tracking never breaks the chat list.
        return try {
            val eventValue = JsonObject()
            RestockTrackingHelper.appendEventInfo(
                eventValue,
                "restock",
                "set_restock_reminder_card",
                "impression"
            )
            RestockTrackingHelper.appendMeta(
                eventValue,
                (chatMessage.content as? ChatMsgFaqBotOutStockCard)?.meta
            )
            RestockTrackingHelper.appendMessageInfo(
                eventValue,
                chatMessage,
                (chatMessage.content as? ChatMsgFaqBotOutStockCard)?.meta
            )
            ChatImpressionTracker.TrackingEvent(chatMessage.conversationId, chatMessage.fromUserId, 100, eventValue)
        } catch (t: Throwable) {
            AppLogger.logError(t)
            // Reporting itself is guarded so a failing reporter cannot escape this method.
            try {
                ChatManager.getInstance()?.errorReporter?.report(t)
            } catch (err: Exception) {
                AppLogger.logError(err)
            }
            null
        }
    }

    override fun buildTrackingData(chatMessage: ChatMessage2): TrackingImpressionData? {
        return try {
            val trackParams = RestockTrackingHelper.buildTrackingParams(
                chatMessage,
                (chatMessage.content as? ChatMsgFaqBotOutStockCard)?.meta
            )
            // "dialogid" is dropped from the impression parameters that the helper builds.
            trackParams.remove("dialogid")
            TrackingImpressionData(trackParams, "restock", "set_restock_reminder_card")
        } catch (t: Throwable) {
            AppLogger.logError(t)
            try {
                ChatManager.getInstance()?.errorReporter?.report(t)
            } catch (err: Exception) {
                AppLogger.logError(err)
            }
            null
        }
    }

    override fun bindMessages(
        context: Context,
        messages: MutableList<ChatMessage2>,
        imageLoadPolicy: ImageLoadPolicy,
    ) {
        // With policy NONE no image work is done for any message.
        if (imageLoadPolicy == ImageLoadPolicy.NONE) {
            return
        }
        messages.forEach { chatMessage ->
            if (chatMessage.content !is ChatMsgFaqBotOutStockCard) {
                return@forEach
            }
            val content: ChatMsgFaqBotOutStockCard =
                chatMessage.content as? ChatMsgFaqBotOutStockCard
                    ?: return@forEach

            val url = content.image_url
            // Cards without an image URL are skipped.
            if (url.isNullOrEmpty()) {
                return@forEach
            }
            if (imageLoadPolicy == ImageLoadPolicy.DISK_ONLY) {
                ImageLoaderHolder.INSTANCE.getImageLoader().with(context).download(content.image_url)
                    .into(FileImageTarget() as Target<Bitmap>)
            } else {
                // 74dp converted to pixels and rounded to nearest, e.g. density 2.75 gives
                // 74*2.75+0.5 = 204.0, so 204 px, matching the size the card is expected to
                // display.
                val size = (74 * context.resources.displayMetrics.density + 0.5f).toInt()

                ImageLoaderHolder.INSTANCE.getImageLoader()
                    .with(context)
                    .load(content.image_url)
                    .override(
                        size,
                        size
                    )
                    .centerCrop()
                    .preload()
            }
        }
    }
}
