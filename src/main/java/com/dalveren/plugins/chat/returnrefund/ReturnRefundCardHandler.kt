package com.dalveren.plugins.chat.returnrefund

import android.content.Context
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.plugins.chat.common.ChatTrackingHelper
import com.dalveren.plugins.chat.returnrefund.ui.RRCardView
import com.dalveren.plugins.chat.returnrefund.ui.ReturnRefundCardProvider
import com.dalveren.plugins.chat.returnrefund.util.ReturnRefundImageTarget
import com.dalveren.plugins.chat.returnrefund.viewmodel.CardTitleFormatter
import com.dalveren.plugins.chat.returnrefund.viewmodel.ReturnRefundEligibilityChecker
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.shop.ChatRREntranceCardInfo
import com.dalveren.sdk.modules.chat.ChatBinder
import com.dalveren.sdk.modules.chat.ChatConfig
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageHandler
import com.dalveren.sdk.modules.chat.ChatPermissionChecker
import com.dalveren.sdk.modules.chat.ChatModule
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
 * 退货退款卡片消息处理器
 *
 * 功能：
 * - 处理 ChatRREntranceCardInfo 消息
 * - 支持追踪、删除权限检查
 *
 * 权限规则：
 * - canDelete: 始终为 true
 * - canSend: 始终为 true
 * - canForward: 需要 translated_order_title 的 translated_text 存在且非空白
 * - canRecall: 由 ReturnRefundEligibilityChecker 判断，出错时为 false
 */
class ReturnRefundCardHandler(
    private val appContext: CoreContext
) : ChatMessageHandler<ChatRREntranceCardInfo>,
    ChatBinder,
    ChatTrackingProvider,
    ChatPermissionChecker {

    /**
     * Handles return/refund entrance card messages (ChatRREntranceCardInfo), covering parsing,
     * views, image preload, impression tracking and permission checks.
     */
    companion object {}

    override fun getType(): Int {
        return ChatMessageType.MSG_TYPE_RETURN_REFUND_ENTRANCE_CARD.value
    }

    override fun getMessageConfig(): ChatConfig {
        return ChatConfig.Builder().apply {
            isPersistent = true
            isVisible = true
            isReplyable = false
        }.build()
    }

    override fun parseJson(json: JsonObject?): ChatRREntranceCardInfo {
        return JsonParser.GSON.fromJson(json, ChatRREntranceCardInfo::class.java)
    }

    override fun parseBytes(bytes: ByteArray?): ChatRREntranceCardInfo {
        return WireHelper.wire.parseFrom(bytes, ChatRREntranceCardInfo::class.java)
    }

    override fun createView(context: android.content.Context): ChatItemView<ChatRREntranceCardInfo> {
        return ReturnRefundCardProvider(context, appContext)
    }

    override fun createViewHolder(context: android.content.Context): ChatItemView<ChatRREntranceCardInfo> {
        return ReturnRefundCardProvider(context, appContext)
    }

    override fun previewTextWithCallback(
        message: Message,
        isCompact: Boolean,
        callback: PreviewCallback
    ): String {
        val cardInfo = message as ChatRREntranceCardInfo
        // A null card_title gives an empty title, so the preview is the prefix followed by a
        // trailing space.
        val cardTitle = cardInfo.card_title?.let { CardTitleFormatter.format(it) }.orEmpty()
        return """${ResourceHelper.getString(R.string.sp_chat_rr_card_preview_prefix)} $cardTitle"""
    }

    fun previewText(message: Message, isCompact: Boolean): String {
        val cardInfo = message as ChatRREntranceCardInfo
        return ""
    }

    /**
     * Always returns an empty string; previewText is called only for its cast.
     */
    override fun getPreviewText(message: ChatRREntranceCardInfo, isCompact: Boolean, index: Int): String {
        previewText(message, isCompact)
        return ""
    }

    /**
     * Only the first order item image is preloaded. Cards with no image list or with an empty
     * first URL are skipped. The URL is resolved through the SDK resolver before loading, so the
     * preload and the view request the same address.
     */
    override fun bindMessages(
        context: Context,
        messages: List<ChatMessage2>,
        policy: ImageLoadPolicy
    ) {
        when (policy) {
            ImageLoadPolicy.DISK_ONLY -> {
                for (chatMessage in messages) {
                    val cardInfo = chatMessage.content as? ChatRREntranceCardInfo ?: continue
                    val imageUrl =
                        cardInfo.order_detail?.item_image?.getOrNull(0).takeIf { !it.isNullOrEmpty() }
                            ?: continue
                    val resolvedUrl = ChatModule.getInstance().imageUrlProvider.getImageUrl(imageUrl)
                    ImageLoaderManager.with(appContext)
                        .with(context)
                        .download(resolvedUrl)
                        .into(ReturnRefundImageTarget())
                }
            }
            ImageLoadPolicy.DISK_AND_MEMORY -> {
                // Uses the same square size as RRCardView so the preloaded bitmap matches what the
                // view asks for.
                val targetSize = RRCardView.imageSize
                for (chatMessage in messages) {
                    val cardInfo = chatMessage.content as? ChatRREntranceCardInfo ?: continue
                    val imageUrl =
                        cardInfo.order_detail?.item_image?.getOrNull(0).takeIf { !it.isNullOrEmpty() }
                            ?: continue
                    val resolvedUrl = ChatModule.getInstance().imageUrlProvider.getImageUrl(imageUrl)
                    ImageLoaderManager.with(appContext)
                        .with(context)
                        .asBitmap()
                        .load(resolvedUrl)
                        .override(targetSize, targetSize)
                        .preload()
                }
            }
            else -> { /* nothing */ }
        }
    }

    override fun buildImpressionData(
        chatMessage: ChatMessage2,
        trackingContext: ChatTrackingContext?,
        context: android.content.Context
    ): TrackingImpressionData? {
        return this.buildCardImpressionData(chatMessage, trackingContext)
    }

    override fun buildTrackingData(chatMessage: ChatMessage2): TrackingImpressionData? {
        return null
    }

    /**
     * Returns null for non-card content. Any Throwable raised while building the data is logged
     * and reported, and null is returned, so tracking failures never reach the caller.
     */
    fun buildCardImpressionData(chatMessage: ChatMessage2, trackingContext: ChatTrackingContext?): TrackingImpressionData? {
        return try {
            val cardInfo = chatMessage.content as? ChatRREntranceCardInfo ?: return null

            val cardData = ChatTrackingHelper.buildTrackingInfo(chatMessage, cardInfo, trackingContext)

            TrackingImpressionData(
                cardData,
                "raise_rr",
                "raise_rr_card"
            )
        } catch (e: Throwable) {
            Logger.d(e)
            ChatModule.getInstance().errorReporter.report(e)
            null
        }
    }

    override fun canSend(): Boolean = true

    override fun canDelete(chatMessage: ChatMessage2): Boolean = true

    /**
     * Forwarding needs a translated order title that is non-null and not blank. A missing
     * order_detail, a missing title, or a wrong content type all give false.
     */
    override fun canForward(chatMessage: ChatMessage2): Boolean {
        val cardInfo = chatMessage.content as? ChatRREntranceCardInfo ?: return false
        val translatedTitle = cardInfo.order_detail?.let { orderDetail ->
            orderDetail.translated_order_title?.translated_text
        }
        return !translatedTitle.isNullOrBlank()
    }

    override fun canRecall(
        chatMessage: ChatMessage2
    ): Boolean {
        // cardInfo may be null here; the checker receives it as it is.
        val cardInfo = chatMessage.content as? ChatRREntranceCardInfo

        // Any exception from the eligibility check is logged and treated as not recallable.
        val value = runCatching {
            ReturnRefundEligibilityChecker.RefundEligibilityRules.isEligible(cardInfo)
        }.onFailure { e ->
            Logger.d(e)
        }.getOrNull()

        return value ?: false
    }

    /**
     * Returns null when the content is not a card or the title source is absent.
     */
    override fun getPermissionLabel(chatMessage: ChatMessage2): String? {
        val cardInfo = chatMessage.content as? ChatRREntranceCardInfo ?: return null
        return cardInfo.order_detail?.translated_order_title?.source
    }
}
