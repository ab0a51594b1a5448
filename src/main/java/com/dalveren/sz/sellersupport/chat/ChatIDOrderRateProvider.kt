package com.dalveren.sz.sellersupport.chat

import android.content.Context
import android.graphics.Bitmap
import com.dalveren.core.imageloader.target.Target
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMOrderRate
import com.dalveren.sdk.modules.chat.ChatFilterResult
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageFilter
import com.dalveren.sdk.modules.chat.ChatMessageHandler
import com.dalveren.sdk.modules.chat.ChatPermissionChecker
import com.dalveren.sdk.modules.chat.ChatPreviewOptions
import com.dalveren.sdk.modules.chat.ChatPreviewProvider
import com.dalveren.sdk.modules.chat.ImageLoadPolicy
import com.dalveren.sdk.modules.chat.MessageConfig
import com.dalveren.sdk.util.JsonParser
import com.dalveren.sdk.util.WireHelper
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntityV2
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoWithCoinEntity
import com.dalveren.sz.sellersupport.chat.network.ImageUrlHelper
import com.dalveren.sz.sellersupport.chat.util.FileImageTarget
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder
import com.dalveren.sz.sellersupport.chat.util.TextConverter
import com.dalveren.sz.sellersupport.chat.view.rate.OrderRateFetcher
import com.dalveren.sz.sellersupport.chat.view.rate.OrderRateView
import com.dalveren.vn.dfpluginshopee15.R
import com.squareup.wire.Message
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatIDOrderRateProvider : ChatMessageHandler<Message>, ChatMessageFilter<Message>, ChatPermissionChecker,
    ChatPreviewProvider {
    /**
     * Message type id this handler is registered under; it must match the sender's type id or
     * these messages will not be routed here.
     */
    override fun getType(): Int {
        return 1025
    }

    @Throws(IOException::class)
    override fun parseBytes(bytes: ByteArray): Message {
        return WireHelper.wire.parseFrom(bytes, 0, bytes.size, ChatMsgCRMOrderRate::class.java)
    }

    override fun parseJson(jsonObject: JsonObject): Message {
        val builder = ChatMsgCRMOrderRate.Builder()
        jsonObject.get("title")?.let {
            builder.title(JsonParser.instance.fromJson(it.asJsonObject, ChatGeneralText::class.java))
        }
        jsonObject.get("button_ui_option")?.let {
            builder.button_ui_option(it.asInt)
        }
        jsonObject.get("title_ui_option")?.let {
            builder.title_ui_option(it.asInt)
        }
        // The JSON key is plural ("coins_ui_options") but it fills the singular coins_ui_option
        // field; renaming either side breaks the mapping.
        jsonObject.get("coins_ui_options")?.let {
            builder.coins_ui_option(it.asInt)
        }
        // Runs even when "unrated_order_reminder" is absent, so the parser receives null in that
        // case; what it returns is set on the builder either way.
        val orderReminderMessage =
            OrderReminderMessageProvider.parseOrderReminder(jsonObject.getAsJsonObject("unrated_order_reminder"))
        builder.unrated_order_reminder(orderReminderMessage)
        return builder.build()
    }

    override fun previewText(
        message: Message,
        isPublicChat: Boolean,
        resource: ChatPreviewOptions?,
    ): String {
        val data = message as ChatMsgCRMOrderRate
        // Strips the "{placeholder} " token, including its trailing space, so previews show the
        // title text without it.
        return TextConverter.convert(data.title).replace("{placeholder} ", "")
    }

    override fun getPreviewText(
        message: Message,
        isPublicChat: Boolean,
        messageDeletedByViewChatLevel: Int,
    ): String {
        describeMessage(
            message,
            isPublicChat
        )
        return ""
    }


    override fun createView(context: Context): ChatItemView<Message> {
        return OrderRateView(context, true)
    }

    override fun createViewHolder(context: Context): ChatItemView<Message> {
        return OrderRateView(context, false)
    }

    override fun bindMessages(
        context: Context,
        messages: MutableList<ChatMessage2>,
        imageLoadPolicy: ImageLoadPolicy,
    ) {
        // Network fetch and image preloading run on the IO dispatcher in GlobalScope, so the work
        // is not cancelled when the caller's screen goes away.
        GlobalScope.launch(Dispatchers.IO) {
            val orderManager = OrderRateFetcher()
            messages.forEach {
                if (it.content is ChatMsgCRMOrderRate) {
                    val content: ChatMsgCRMOrderRate = it.content as ChatMsgCRMOrderRate
                    // Messages without an unrated-order reminder have no order to fetch, so they
                    // are skipped.
                    val orderReminderMessage = content.unrated_order_reminder ?: return@forEach
                    val shopId = orderReminderMessage.shop_id ?: 0L
                    val orderId = orderReminderMessage.order_id ?: 0L
                    // Missing ids default to 0, and only positive shop and order ids are fetched,
                    // so a reminder lacking either id is ignored.
                    if (shopId > 0 && orderId > 0) {
                        val entityCache = SZChatMsgCache.orderRateEntityCache()
                        val orderInfoCache = entityCache.get(it.messageId)
                        val shouldPreloadInDisk: Boolean =
                            imageLoadPolicy == ImageLoadPolicy.DISK_ONLY
                        // 已有缓存时只预加载图片，否则先拉取订单信息
                        if (orderInfoCache != null) {
                            if (imageLoadPolicy != ImageLoadPolicy.NONE) {
                                preloadOrderImage(context, orderInfoCache, shouldPreloadInDisk)
                            }
                            return@forEach
                        }
                        // On a cache miss the image is preloaded after the fetch even when the
                        // policy is NONE, since only the cached path checks it.
                        val fetchedOrderInfo = orderManager.fetchOrderInfo(it, content)
                        fetchedOrderInfo?.let {
                            preloadOrderImage(context, it, shouldPreloadInDisk)
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载订单图片，从 entity 中获取图片信息
     * @param context Context
     * @param orderInfo 订单信息
     * @param forDisk 是否下载到磁盘缓存
     */
    private fun preloadOrderImage(
        context: Context,
        orderInfo: OrderInfoWithCoinEntity,
        forDisk: Boolean,
    ) {

        val orderInfoEntity = orderInfo.orderInfoEntity
        val orderImage = orderInfoEntity.image

        val imgUrl = ImageUrlHelper.getImageUrl(orderImage)
        // An empty URL means the order has no usable image, so nothing is loaded.
        if (!TextUtils.isEmpty(imgUrl)) {
            // 按订单图片条目的尺寸预加载
            val size: Int =
                ResourceHelper.getDimensionPixelSize(R.dimen.sz_generic_order_rate_item_pic_size)

            // Disk mode only downloads the file; memory mode decodes at the item size so the later
            // display can reuse the cached bitmap.
            if (forDisk) { // 下载到磁盘缓存
                ImageLoaderHolder.INSTANCE.getImageLoader()
                    .with(context)
                    .download(imgUrl)
                    .into(FileImageTarget() as Target<Bitmap>);
            } else {
                ImageLoaderHolder.INSTANCE.getImageLoader()
                    .with(context)
                    .load(imgUrl)
                    .override(
                        size,
                        size
                    )
                    .centerCrop()
                    .preload()
            }
        }
    }

    override fun getPermissionLabel(chatMessage: ChatMessage2): String? {
        val content = chatMessage.content as? ChatMsgCRMOrderRate
            ?: return null
        val entityCacheKey = chatMessage.messageId
        val orderInfoEntity = SZChatMsgCache.orderRateEntityCache().get(entityCacheKey)
        // Only OrderInfoEntityV2 carries a translated title; other entity types or a cache miss
        // give a null label.
        return (orderInfoEntity?.orderInfoEntity as? OrderInfoEntityV2)?.translatedOrderTitle?.text
    }

    fun describeMessage(message: Message, isPublicChat: Boolean): String {
        val data: ChatMsgCRMOrderRate = message as ChatMsgCRMOrderRate
        return ""
    }

    override fun getFilterResult(content: Message): ChatFilterResult? {
        val data: ChatMsgCRMOrderRate = content as ChatMsgCRMOrderRate
        return ChatFilterResult(TextConverter.convert(data.title).replace("{placeholder} ", ""), null)
    }

    override fun shouldFilter(content: Message): Boolean {
        val data: ChatMsgCRMOrderRate = content as ChatMsgCRMOrderRate
        return true
    }

    override fun canSend(): Boolean {
        return true
    }

    override fun canForward(chatMessage: ChatMessage2): Boolean {
        val content = chatMessage.content
        if (content !is ChatMsgCRMOrderRate) {
            return false
        }
        val entityCacheKey = chatMessage.messageId
        val orderInfoEntity =
            SZChatMsgCache.orderRateEntityCache().get(entityCacheKey)
        // Forwarding is allowed only once the order info is cached and its translated title has
        // non-empty display text; any missing link yields false.
        return ((orderInfoEntity?.orderInfoEntity as? OrderInfoEntityV2)
            ?.translatedOrderTitle?.displayText?.isNotEmpty()) == true
    }

    override fun canRecall(chatMessage: ChatMessage2): Boolean {
        // Recall follows the same rule as forwarding.
        return canForward(chatMessage)
    }

    override fun canDelete(chatMessage: ChatMessage2): Boolean {
        // Deleting is allowed for any message not already deleted.
        return !chatMessage.isDeleted
    }

    override fun getMessageConfig(): MessageConfig {
        // Reply and forward are turned off in this config no matter what canForward returns per
        // message.
        val builder = MessageConfig.Builder()
        builder.reply = false
        builder.delete = true
        builder.forward = false
        return builder.build()
    }
}
