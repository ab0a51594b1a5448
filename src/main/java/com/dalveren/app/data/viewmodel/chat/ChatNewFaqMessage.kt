package com.dalveren.app.data.viewmodel.chat

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.chat.ChatFeatureFlags
import com.dalveren.app.data.chat.ChatImpressionReportData
import com.dalveren.app.data.chat.ChatImpressionReportHelper
import com.dalveren.app.data.utils.TranslationTextFormatter
import com.dalveren.app.ui.chat2.utils.FaqPassThroughDataFactory
import com.dalveren.app.ui.subaccount.ui.base.ChatListUtils
import com.dalveren.plugins.chatinterface.pageinfo.ChatPageInfo
import com.dalveren.protocol.shop.ChatMsgFaqBotRequestTextMessage
import com.dalveren.protocol.shop.ChatMsgFaqCategoryChoice
import com.dalveren.protocol.shop.ChatMsgFaqQuestion
import com.dalveren.protocol.shop.ChatMsgFaqTypeChoice
import com.dalveren.protocol.shop.ChatMsgNewFaq
import com.dalveren.sdk.modules.chat.ChatSdkModule
import com.dalveren.vn.R
import com.squareup.wire.Message
import okio.ByteString
import org.json.JSONException
import org.json.JSONObject

class ChatNewFaqMessage @Throws(JSONException::class) constructor(
    val remoteData: ChatMsgNewFaq
) : ChatMessage(), ChatBotMessageProvider {

    val entries = arrayListOf<ChatFaqEntry>()
    val chatBotEntries = arrayListOf<ChatFaqEntry>()
    private val featureToggleManager = ShopeeApplication.getInstance().appComponent.featureSwitchManager()
    val disableSellerChatButton: Boolean

    init {
        // Position counter shared across questions/categories, other FAQ types and chatbot intents
        var index = 0

        // When the flag is on and questions exist, question entries replace category entries;
        // otherwise categories are used, and a null category list adds nothing.
        if (ChatListUtils.isNotEmpty(remoteData.questions) &&
            featureToggleManager.isEnabled("a54a17926ff74cfc4d69da5949819b113d5a93aedadc0f2661dd1804ee72f480")
        ) {
            for (question in remoteData.questions) {
                // The position comes from the shared counter. With two questions, one other FAQ
                // type and one intent, they get indices 0, 1, 2 and 3, so the order of these loops
                // fixes each entry's position.
                val passThroughData = FaqPassThroughDataFactory.create(question.pass_through_data, index++, false, question.text, true)
                val newData = ChatMsgFaqQuestion.Builder()
                    .userid(
                        remoteData.user_id
                    )
                    .shopid(remoteData.shop_id)
                    .faq_id(remoteData.faq_id)
                    .question_id(question.question_id)
                    .category_id(question.category_id)
                    .text(question.text)
                    .pass_through_data(passThroughData)
                    .build()
                entries.add(
                    ChatFaqEntry(newData.text, newData)
                )
            }
        } else {
            remoteData.categories?.let {
                for (category in it) {
                    val passThroughData = FaqPassThroughDataFactory.create(null, index++, false, category.title, true)
                    val newData = ChatMsgFaqCategoryChoice.Builder()
                        .user_id(
                            remoteData.user_id
                        )
                        .shop_id(remoteData.shop_id)
                        .faq_id(remoteData.faq_id)
                        .category_id(category.category_id)
                        .text(category.title)
                        .pass_through_data(passThroughData)
                        .build()
                    entries.add(
                        ChatFaqEntry(newData.text, newData)
                    )
                }
            }
        }

        remoteData.other_faq_types?.let {
            for (otherFaqType in it) {
                // The formatted translation is used both for the passed-through text and for the
                // entry's visible label, while the builder's text field keeps the raw
                // type_translation.
                val translatedText = TranslationTextFormatter.format(otherFaqType.type_translation)
                val passThroughData = FaqPassThroughDataFactory.create(null, index++, false, translatedText, true)

                val newData = ChatMsgFaqTypeChoice.Builder()
                    .user_id(
                        remoteData.user_id
                    )
                    .shop_id(remoteData.shop_id)
                    .faq_id(remoteData.faq_id)
                    .type_id(otherFaqType.type_id?.toLong())
                    .text(otherFaqType.type_translation)
                    .pass_through_data(passThroughData)
                    .build()
                entries.add(ChatFaqEntry(translatedText, newData))
            }
        }

        remoteData.intent?.let {
            for (intent in it) {
                // The intent id and text are sent as a JSON payload in the message data, along
                // with a fixed source value.
                val jsonData = JSONObject()
                jsonData.put("intent_id", intent.intent_id)
                jsonData.put("text", intent.text)
                jsonData.put("source", 1)

                val passThroughData = FaqPassThroughDataFactory.create(intent.pass_through_data, index++, true, intent.text, true)

                val newData = ChatMsgFaqBotRequestTextMessage.Builder()
                    .interaction_type(1002)
                    .text(intent.text)
                    .data(
                        ByteString.of(*jsonData.toString().toByteArray())
                    )
                    .pass_through_data(passThroughData)
                    .build()

                // Chatbot intents go into their own list, separate from the FAQ entries, so they
                // can be shown and compared apart.
                chatBotEntries.add(ChatFaqEntry(intent.text, newData))
            }
        }

        setText(remoteData.opening)
        // The chatbot section title is only used as fallback text when there is no opening text,
        // no FAQ entries, and at least one chatbot entry.
        if (ChatFeatureFlags.isChatBotEnabled()) {
            if (text.isNullOrEmpty() && entries.isEmpty() && chatBotEntries.isNotEmpty()) {
                setText(
                    com.ixtefen.android.appkit.tools.ResourceUtils.getString(R.string.sp_chat_faq_chatbot_section_title)
                )
            }
        }
        // A missing flag is treated as false, meaning the seller chat button stays enabled.
        this.disableSellerChatButton = remoteData.disable_seller_chat_button ?: false
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        // Equality also needs the base message to be equal, but hashCode leaves out the base
        // state. Equal objects still get equal hashes, since the hash only uses fields that equals
        // also compares.
        if (!super.equals(o)) return false
        val that = o as ChatNewFaqMessage
        if (entries != that.entries) return false
        return if (chatBotEntries != that.chatBotEntries) {
            false
        } else {
            this.disableSellerChatButton == that.disableSellerChatButton
        }
    }

    override fun hashCode(): Int {
        var result = entries.hashCode()
        result = 31 * result + chatBotEntries.hashCode()
        result = 31 * result + disableSellerChatButton.hashCode()
        return result
    }

    data class ChatFaqEntry(
        val text: String,
        val data: Message<*, *>
    )

    override fun getImpressionReportDataList(): List<ChatImpressionReportData>? {
        return ChatImpressionReportHelper.buildReportDataList(this)
    }

    override fun getImpressionReportData(
        module: ChatSdkModule,
        pageInfo: ChatPageInfo
    ): ChatImpressionReportData? {
        // Both parents declare this method, so the call names ChatBotMessageProvider's version
        // explicitly.
        return super<ChatBotMessageProvider>.getImpressionReportData(module, pageInfo)
    }
}
