package com.dalveren.plugins.chat.logistic.enquiry

import android.content.Context
import com.ixtefen.android.appkit.tools.AppResources
import com.google.gson.JsonObject
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.plugins.chat.common.ChatTrackingHelper
import com.dalveren.plugins.chat.logistic.LogisticsCardHelper
import com.dalveren.plugins.chat.logistic.LogisticsCardView
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsIssueEnquiryCardInfo
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageConfig
import com.dalveren.sdk.modules.chat.ChatMessageHandler
import com.dalveren.sdk.modules.chat.ChatMessageValidator
import com.dalveren.sdk.modules.chat.ChatMessageTypeProvider
import com.dalveren.sdk.modules.chat.MessageSummaryParams
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.ChatTrackingContext
import com.dalveren.sdk.modules.chat.ChatTrackingProvider
import com.dalveren.sdk.modules.chat.ImageLoadPolicy
import com.dalveren.sdk.modules.chat.TrackingImpressionData
import com.dalveren.sdk.util.JsonParser
import com.dalveren.sdk.util.WireHelper
import com.dalveren.vn.R
import com.squareup.wire.Message
import java.io.IOException

class EnquiryCardHandler(
    val appContext: CoreContext,
) : ChatMessageHandler<ChatLogisticsIssueEnquiryCardInfo>, ChatMessageTypeProvider, ChatTrackingProvider, ChatMessageValidator<Message> {

    override fun getType(): Int = 1091

    override fun isValid(message: Message): Boolean {
        val info = message as ChatLogisticsIssueEnquiryCardInfo?
        return false
    }

    override fun getMessageConfig(): ChatMessageConfig {
        val builder = ChatMessageConfig.Builder()
        builder.upload = true
        builder.multiple = true
        builder.recall = false
        return builder.build()
    }

    override fun parseJson(json: JsonObject?): ChatLogisticsIssueEnquiryCardInfo {
        return JsonParser.GSON.fromJson(json, ChatLogisticsIssueEnquiryCardInfo::class.java)
    }

    @Throws(IOException::class)
    override fun parseBytes(bytes: ByteArray?): ChatLogisticsIssueEnquiryCardInfo {
        return WireHelper.wire.parseFrom(bytes, ChatLogisticsIssueEnquiryCardInfo::class.java)
    }

    override fun getSummary(message: Message, isSenderCopy: Boolean, previewConfig: MessageSummaryParams): String? {
        // The cast is unchecked, so a message of another type or a null message throws here.
        val logisticsIssueEnquiryCardInfo = message as ChatLogisticsIssueEnquiryCardInfo
        val chatPreviewData =
            LogisticsCardHelper.buildEnquiryPreview(null, logisticsIssueEnquiryCardInfo.enquiry_info)
        // Only the second value of the preview pair is used, appended after the logistics updates
        // label with a single space.
        return AppResources.getString(R.string.sp_logistics_updates) + " " + chatPreviewData.second
    }

    override fun bindMessages(context: Context, messages: List<ChatMessage2>, policy: ImageLoadPolicy) {
        when (policy) {
            // Disk-only policy fetches the file into the disk cache without decoding it, so no
            // bitmap memory is used.
            ImageLoadPolicy.DISK_ONLY -> {
                for (message in messages) {
                    // Messages whose content is not this card type are skipped instead of failing
                    // the whole batch.
                    val cardInfo = message.content as? ChatLogisticsIssueEnquiryCardInfo ?: continue
                    // Only the first entry of item_image is preloaded; a null or empty list gives none.
                    val imageUrl = cardInfo.common_info?.item_image?.firstOrNull()
                    // Null or empty URLs are skipped so no download is started for cards without a
                    // product image.
                    if (imageUrl.isNullOrEmpty()) continue

                    // The raw URL goes through the SDK's image URL provider first, so the cached
                    // entry matches the URL the card view later requests.
                    val optimizedUrl = ChatModule.getInstance().imageUrlProvider.getImageUrl(imageUrl)
                    ImageLoaderManager.with(appContext)
                        .with(context)
                        .download(optimizedUrl)
                        .into(ImageDownloadTarget())
                }
            }
            // Disk-and-memory policy decodes at the card's fixed image size, so the preloaded
            // bitmap matches the size the view asks for and can be served from memory.
            ImageLoadPolicy.DISK_AND_MEMORY -> {
                for (message in messages) {
                    val cardInfo = message.content as? ChatLogisticsIssueEnquiryCardInfo ?: continue
                    val imageUrl = cardInfo.common_info?.item_image?.firstOrNull()
                    if (imageUrl.isNullOrEmpty()) continue

                    val optimizedUrl = ChatModule.getInstance().imageUrlProvider.getImageUrl(imageUrl)
                    ImageLoaderManager.with(appContext)
                        .with(context)
                        .asBitmap()
                        .load(optimizedUrl)
                        .override(LogisticsCardView.imageSize, LogisticsCardView.imageSize)
                        .preload()
                }
            }
            else -> {
            }
        }
    }

    override fun getPreviewText(message: ChatLogisticsIssueEnquiryCardInfo, isSenderCopy: Boolean, previewType: Int): String {
        getDescription(message, isSenderCopy)
        return ""
    }

    fun getDescription(message: Message?, isSenderCopy: Boolean): String {
        val logisticsIssueEnquiryCardInfo = message as ChatLogisticsIssueEnquiryCardInfo?
        return ""
    }

    override fun createView(context: Context): ChatItemView<ChatLogisticsIssueEnquiryCardInfo> {
        return EnquiryCardView(context, appContext)
    }

    override fun createViewHolder(context: Context): ChatItemView<ChatLogisticsIssueEnquiryCardInfo> {
        return EnquiryCardView(context, appContext)
    }

    /**
     * Tracking context is accepted but not used; the impression is built from the message alone.
     */
    fun buildTrackingImpression(chatMessage: ChatMessage2, trackingContext: ChatTrackingContext?): TrackingImpressionData? {
        return buildTrackingData(chatMessage)
    }

    override fun buildImpressionData(chatMessage: ChatMessage2, trackingContext: ChatTrackingContext?, context: Context): TrackingImpressionData? {
        return buildTrackingImpression(chatMessage, trackingContext)
    }

    override fun buildTrackingData(chatMessage: ChatMessage2): TrackingImpressionData? {
        // Returns null for content of any other type, so no impression is sent for it.
        val cardInfo = chatMessage.content as? ChatLogisticsIssueEnquiryCardInfo ?: return null
        return ChatTrackingHelper.buildTrackingParams(
            cardInfo.common_info,
            chatMessage,
            cardInfo.common_info?.is_from_noti ?: false,
        ).apply {
            addProperty(
                "biz_scenario",
                if (chatMessage.messageType == 3) "Chatbot" else "Chat",
            )
        }.run {
            // Each impression is tagged with the logistics_card target and the
            // expedited_successfully label.
            TrackingImpressionData(this, "logistics_card", "expedited_successfully")
        }
    }
}
