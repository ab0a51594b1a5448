/*
 * Turns a received shop FAQ message into ready-to-send choices at construction. The initializer
 * fills entries from questions or categories and then from other FAQ types, fills chatBotEntries
 * from intents, and copies the opening into text. Each entry pairs a label with a built Wire
 * message, so a pick can send entry.data as it is. Both lists are filled once, in the initializer,
 * and nothing here rebuilds them.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.plugins.chat.translation.data.TranslationInfo
import com.dalveren.protocol.shop.ChatMsgFaqBotRequestTextMessage
import com.dalveren.protocol.shop.ChatMsgFaqCategoryChoice
import com.dalveren.protocol.shop.ChatMsgFaqQuestion
import com.dalveren.protocol.shop.ChatMsgFaqTypeChoice
import com.dalveren.protocol.shop.ChatMsgNewFaq
import com.squareup.wire.Message
import okio.ByteString
import org.json.JSONObject

/**
 * A shop's FAQ message (type 2001) and the message it was read from: its opening text, the FAQ
 * entries the buyer can pick (the questions when the toggle is on and there are any, else the
 * categories; then the other FAQ types) and the chatbot intents, each with the message a pick sends.
 */
class ChatNewFaqMessage(val remoteData: ChatMsgNewFaq) : ChatMessage() {

    /**
     * The initializer fixes the order: all question or category entries first, then one entry per
     * other FAQ type.
     */
    val entries = arrayListOf<ChatFaqEntry>()
    /**
     * Kept apart from entries and filled only from intents.
     */
    val chatBotEntries = arrayListOf<ChatFaqEntry>()
    // A missing flag is treated as false, meaning the seller chat button stays enabled.
    val disableSellerChatButton: Boolean = remoteData.disable_seller_chat_button ?: false

    init {
        type = 2001
        // Questions are used only when the list is non-empty and the feature toggle is enabled.
        // For example, three questions with the toggle off, or an empty list with it on, both fall
        // through to categories.
        val questions = remoteData.questions
        if (!questions.isNullOrEmpty() &&
            AppContext.get().featureToggleManager.isEnabled("a54a17926ff74cfc4d69da5949819b113d5a93aedadc0f2661dd1804ee72f480")
        ) {
            for (question in questions) {
                // Each question entry carries the FAQ message's user, shop and FAQ ids together
                // with the question's own ids, text and pass-through data.
                val data = ChatMsgFaqQuestion.Builder()
                    .userid(remoteData.user_id)
                    .shopid(remoteData.shop_id)
                    .faq_id(remoteData.faq_id)
                    .question_id(question.question_id)
                    .category_id(question.category_id)
                    .text(question.text)
                    .pass_through_data(question.pass_through_data)
                    .build()
                // The label is the built message's text, so a null question text gives an empty
                // label while the sent data keeps a null text.
                entries.add(ChatFaqEntry(data.text ?: "", data))
            }
        } else {
            // Null categories add nothing. Each category's title becomes both the label and the
            // text that is sent.
            remoteData.categories?.forEach { category ->
                val data = ChatMsgFaqCategoryChoice.Builder()
                    .user_id(remoteData.user_id)
                    .shop_id(remoteData.shop_id)
                    .faq_id(remoteData.faq_id)
                    .category_id(category.category_id)
                    .text(category.title)
                    .build()
                entries.add(ChatFaqEntry(data.text ?: "", data))
            }
        }
        // This runs after either branch, so other FAQ types always come after the first group.
        // type_id is widened to Long, and a null type_id stays null.
        remoteData.other_faq_types?.forEach { otherFaqType ->
            val data = ChatMsgFaqTypeChoice.Builder()
                .user_id(remoteData.user_id)
                .shop_id(remoteData.shop_id)
                .faq_id(remoteData.faq_id)
                .type_id(otherFaqType.type_id?.toLong())
                .text(otherFaqType.type_translation)
                .build()
            entries.add(ChatFaqEntry(otherFaqType.type_translation ?: "", data))
        }
        // Each intent becomes a bot request that carries the intent's text and a JSON payload of
        // its intent id, its text and source 1, encoded as bytes.
        remoteData.intent?.forEach { intent ->
            // The intent id and text go as a JSON payload in the message data, with a fixed source.
            val jsonData = JSONObject()
            jsonData.put("intent_id", intent.intent_id)
            jsonData.put("text", intent.text)
            jsonData.put("source", 1)
            // The interaction type is the same for every intent entry, and toByteArray encodes the
            // JSON string as UTF-8, Kotlin's default.
            val data = ChatMsgFaqBotRequestTextMessage.Builder()
                .interaction_type(1002)
                .text(intent.text)
                .data(ByteString.of(*jsonData.toString().toByteArray()))
                .pass_through_data(intent.pass_through_data)
                .build()
            chatBotEntries.add(ChatFaqEntry(intent.text ?: "", data))
        }
        // Set last, after both lists are filled; a null opening leaves text null.
        text = remoteData.opening
    }

    /** One entry to pick: its label, the message picking it sends, and the label's translation. */
    data class ChatFaqEntry(
        val text: String,
        val data: Message
    ) {
        /**
         * Declared in the class body, so it stays out of the data class's equals, hashCode and
         * copy. Two entries with the same label and data are equal whatever their translations
         * are.
         */
        var translationInfo: TranslationInfo? = null
    }
}
