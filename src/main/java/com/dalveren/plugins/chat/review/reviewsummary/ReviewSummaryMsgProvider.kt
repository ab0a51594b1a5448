package com.dalveren.plugins.chat.review.reviewsummary

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.plugins.chat.common.ChatTrackingHelper
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotReviewSummaryCard
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageHandler
import com.dalveren.sdk.modules.chat.ChatMessageTypeProvider
import com.dalveren.sdk.modules.chat.ChatMessageValidator
import com.dalveren.sdk.modules.chat.ChatPermissionChecker
import com.dalveren.sdk.modules.chat.ChatTrackingContext
import com.dalveren.sdk.modules.chat.ChatTrackingProvider
import com.dalveren.sdk.modules.chat.ImageLoadPolicy
import com.dalveren.sdk.modules.chat.MessageConfig
import com.dalveren.sdk.modules.chat.MessageSummaryParams
import com.dalveren.sdk.modules.chat.SessionInfo
import com.dalveren.sdk.modules.chat.TrackingImpressionData
import com.dalveren.sdk.modules.chat.subitemview.SubItemViewProvider
import com.dalveren.sdk.util.JsonParser
import com.dalveren.sdk.util.WireHelper
import com.squareup.wire.Message
import java.io.IOException

class ReviewSummaryMsgProvider(
    @JvmField val baseContext: CoreContext,
) :
    ChatMessageTypeProvider,
    ChatMessageHandler<ChatMsgFaqBotReviewSummaryCard>,
    ChatTrackingProvider,
    ChatMessageValidator<Message>,
    SubItemViewProvider<ChatMsgFaqBotReviewSummaryCard>,
    ChatPermissionChecker {

    /**
     * Shared by every instance and read by buildTrackingData; it stays null until something
     * outside this class sets it.
     */
    companion object {
        @JvmField
        var sessionInfo: SessionInfo? = null
    }

    /**
     * Always returns false for a card; a non-card message throws a ClassCastException here.
     */
    override fun isValid(message: Message): Boolean {
        message as ChatMsgFaqBotReviewSummaryCard
        return false
    }

    override fun bindMessages(
        context: Context,
        messages: List<ChatMessage2>,
        policy: ImageLoadPolicy,
    ) {
        // DISK_ONLY downloads each comment avatar to disk, DISK_AND_MEMORY preloads a 16x16 bitmap
        // matching the card's size, and other policies load nothing. Messages whose content is not
        // a card are skipped.
        when (policy) {
            ImageLoadPolicy.DISK_ONLY -> {
                messages.forEach { message ->
                    val content = message.content as? ChatMsgFaqBotReviewSummaryCard
                        ?: return@forEach
                    content.comments.forEach { comment ->
                        ImageLoaderManager.with(baseContext).with(context)
                            .download(comment.author_portrait_url)
                            .into(AvatarPreloadCallback())
                    }
                }
            }

            ImageLoadPolicy.DISK_AND_MEMORY -> {
                messages.forEach { message ->
                    val content = message.content as? ChatMsgFaqBotReviewSummaryCard
                        ?: return@forEach
                    content.comments.forEach { comment ->
                        ImageLoaderManager.with(baseContext).with(context).asBitmap()
                            .load(comment.author_portrait_url)
                            .override(16, 16)
                            .preload()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Recall needs an untranslated message that also passes canForward, so it needs a non-empty
     * translated comment.
     */
    override fun canRecall(msg: ChatMessage2): Boolean = !msg.isTranslated && canForward(msg)

    override fun canSend() = true

    override fun getMessageConfig(): MessageConfig {
        return MessageConfig.Builder()
            .apply {
                // This config turns forwarding off, even though canForward can still return true.
                isEnableForward = false
                isEnableQuoteAndReply = true
                shouldPreview = true
            }
            .build()
    }

    override fun canForward(msg: ChatMessage2): Boolean {
        val content = msg.content as? ChatMsgFaqBotReviewSummaryCard ?: return false
        // A null or empty comment list returns false.
        val comments = content.comments?.takeIf { it.size > 0 } ?: return false
        return comments.any { !it.translated_comment_highlight_text?.translated_comment?.translated_text.isNullOrEmpty() }
    }

    override fun getType(): Int = 1094

    /**
     * A null json throws a NullPointerException here, and parseBytes does the same for null bytes.
     */
    override fun parseJson(json: JsonObject?): ChatMsgFaqBotReviewSummaryCard {
        return JsonParser.fromJson(json!!, ChatMsgFaqBotReviewSummaryCard::class.java)!!
    }

    @Throws(IOException::class)
    override fun parseBytes(bytes: ByteArray?): ChatMsgFaqBotReviewSummaryCard {
        return WireHelper.wire.parseFrom(bytes!!, ChatMsgFaqBotReviewSummaryCard::class.java)
    }

    /**
     * Always null; chat items come from createView and createViewHolder.
     */
    override fun createItemView(context: Context): ChatItemView<ChatMsgFaqBotReviewSummaryCard>? {
        return null
    }

    override fun buildImpressionData(
        msg: ChatMessage2,
        trackingContext: ChatTrackingContext?,
        context: Context,
    ): TrackingImpressionData {
        return buildTrackingData(msg, trackingContext)
    }

    @Deprecated("Overrides a deprecated member")
    override fun buildTrackingData(msg: ChatMessage2): TrackingImpressionData? {
        return null
    }

    fun buildTrackingData(
        msg: ChatMessage2,
        trackingContext: ChatTrackingContext?,
    ): TrackingImpressionData {
        // The ref is set only when the shared sessionInfo is the mini chat window; otherwise it is
        // null.
        val ref = if (sessionInfo != null && sessionInfo?.windowType == "app_minichat_window") {
            "review_summary"
        } else {
            null
        }
        return TrackingImpressionData(
            ChatTrackingHelper.buildTrackingParams(msg, trackingContext),
            ref,
            "review_summary",
        )
    }

    override fun createView(context: Context): ChatItemView<ChatMsgFaqBotReviewSummaryCard> {
        return ReviewSummaryItemView(context)
    }

    override fun createViewHolder(context: Context): ChatItemView<ChatMsgFaqBotReviewSummaryCard> {
        return ReviewSummaryItemView(context)
    }

    override fun getPermissionLabel(msg: ChatMessage2): String {
        val content = msg.content as? ChatMsgFaqBotReviewSummaryCard ?: return ""
        // Returns the source of the first comment that has a non-empty translation source, or ""
        // when there are no comments or none has one.
        val comments = content.comments?.takeIf { it.size > 0 } ?: return ""
        return comments.find { !it.translated_comment_highlight_text?.translated_comment?.source.isNullOrEmpty() }?.translated_comment_highlight_text?.translated_comment?.source
            ?: ""
    }

    override fun canDelete(msg: ChatMessage2) = true

    override fun getSummary(
        message: Message,
        isSelf: Boolean,
        params: MessageSummaryParams,
    ): String {
        message as ChatMsgFaqBotReviewSummaryCard
        return params.summary ?: ""
    }

    override fun getPreviewText(
        message: ChatMsgFaqBotReviewSummaryCard,
        isSelf: Boolean,
        builtinMessageType: Int,
    ): String {
        // The result is discarded, so the preview text is always empty; a non-card message still
        // throws a ClassCastException.
        describeMessage(message, isSelf)
        return ""
    }

    fun describeMessage(
        message: Message,
        isSelf: Boolean,
    ): String {
        message as ChatMsgFaqBotReviewSummaryCard
        return ""
    }
}
