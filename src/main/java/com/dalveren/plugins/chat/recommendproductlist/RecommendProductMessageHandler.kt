package com.dalveren.plugins.chat.recommendproductlist

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgRecommendItemList
import com.dalveren.sdk.modules.chat.ChatBinder
import com.dalveren.sdk.modules.chat.ChatConfig
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageHandler
import com.dalveren.sdk.modules.chat.ChatMessageValidator
import com.dalveren.sdk.modules.chat.ChatTrackingContext
import com.dalveren.sdk.modules.chat.ChatTrackingProvider
import com.dalveren.sdk.modules.chat.ImageLoadPolicy
import com.dalveren.sdk.modules.chat.PreviewCallback
import com.dalveren.sdk.modules.chat.TrackingImpressionData
import com.dalveren.sdk.util.JsonParser
import com.dalveren.sdk.util.WireHelper
import com.dalveren.vn.R
import com.squareup.wire.Message

/**
 * Handles chat messages of type 1026 whose content is a ChatMsgRecommendItemList, from JSON or
 * Wire bytes, and builds their views and image preloads.
 */
class RecommendProductMessageHandler(
    private val appContext: CoreContext
) : ChatMessageHandler<ChatMsgRecommendItemList>, ChatBinder, ChatTrackingProvider, ChatMessageValidator<Message> {

    override fun getType(): Int {
        return 1026
    }

    override fun getMessageConfig(): ChatConfig {
        return ChatConfig.Builder().apply {
            isPersistent = true
            isVisible = true
            isReplyable = false
        }.build()
    }

    override fun parseJson(json: JsonObject?): ChatMsgRecommendItemList {
        // The !! throws a NullPointerException on null input instead of passing null on to Gson.
        return JsonParser.GSON.fromJson(json!!, ChatMsgRecommendItemList::class.java)
    }

    override fun isValid(message: Message): Boolean {
        // The cast throws ClassCastException for any other message type, so a true result also
        // means the type matched.
        message as ChatMsgRecommendItemList
        return true
    }

    override fun parseBytes(bytes: ByteArray?): ChatMsgRecommendItemList {
        return WireHelper.wire.parseFrom(bytes!!, ChatMsgRecommendItemList::class.java)
    }

    override fun createView(context: android.content.Context): ChatItemView<ChatMsgRecommendItemList> {
        return RecommendProductListFactory(context, appContext)
    }

    override fun createViewHolder(context: android.content.Context): ChatItemView<ChatMsgRecommendItemList> {
        return RecommendProductListFactory(context, appContext)
    }

    override fun previewTextWithCallback(
        message: Message,
        isCompact: Boolean,
        callback: PreviewCallback
    ): String {
        message as ChatMsgRecommendItemList
        return ResourceHelper.getString(R.string.sp_chat_recommended_similar_products)
    }

    /**
     * Only DISK_ONLY and DISK_AND_MEMORY preload thumbnails; any other policy loads nothing.
     * Messages whose content is not a ChatMsgRecommendItemList are skipped, and so are products
     * with a null or empty thumbUrl.
     */
    override fun bindMessages(
        context: android.content.Context,
        messages: List<ChatMessage2>,
        policy: ImageLoadPolicy
    ) {
        when (policy) {
            ImageLoadPolicy.DISK_ONLY -> {
                for (chatMessage in messages) {
                    val product = (chatMessage.content as? ChatMsgRecommendItemList) ?: continue
                    product.chat_product_infos?.forEach { info ->
                        if (!info.thumbUrl.isNullOrEmpty()) {
                            ImageLoaderManager.with(appContext)
                                .with(context)
                                .download(info.thumbUrl)
                                .into(ThumbnailPreloadTarget())
                        }
                    }
                }
            }
            ImageLoadPolicy.DISK_AND_MEMORY -> {
                // Preloads at the same square size the list view uses, so that the view can reuse
                // the decoded bitmap.
                val targetSize = RecommendProductListFactory.imageSize
                for (chatMessage in messages) {
                    val product = (chatMessage.content as? ChatMsgRecommendItemList) ?: continue
                    product.chat_product_infos?.forEach { info ->
                        if (!info.thumbUrl.isNullOrEmpty()) {
                            ImageLoaderManager.with(appContext)
                                .with(context)
                                .asBitmap()
                                .load(info.thumbUrl)
                                .override(targetSize, targetSize)
                                .preload()
                        }
                    }
                }
            }
            else -> { /* nothing */ }
        }
    }

    /**
     * Always returns an empty string; the result of previewText is discarded.
     */
    override fun getPreviewText(message: ChatMsgRecommendItemList, isCompact: Boolean, index: Int): String {
        previewText(message, isCompact)
        return ""
    }

    fun previewText(message: Message, isCompact: Boolean): String {
        // The cast still throws on a message of the wrong type even though the result is unused.
        message as ChatMsgRecommendItemList
        return ""
    }

    /**
     * This message type reports no tracking or impression data.
     */
    override fun buildTrackingData(chatMessage: ChatMessage2): TrackingImpressionData? {
        return null
    }

    override fun buildImpressionData(
        chatMessage: ChatMessage2,
        trackingContext: ChatTrackingContext?,
        context: android.content.Context
    ): TrackingImpressionData? {
        return null
    }

}
