/*
 * Builds the compact JSON extra string attached to an outgoing message.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper

import com.dalveren.plugins.chatinterface.shopeechoice.ChoiceShopReference
import com.google.gson.JsonObject

/** The extra JSON a sent message carries: its receiver, the chat's type and the choice shop, if any. */
object ChatMessageExtraHelper {

    @JvmStatic
    fun generate(toUserId: Long, chatType: Int?, choiceShopReference: ChoiceShopReference): String =
        JsonObject().apply {
            // to_user_id is always written; chat_type is written only when non-null and
            // choice_shop_id only for a positive shop id. So generate(5, null, a shop id of 0)
            // gives {"to_user_id":5}.
            addProperty("to_user_id", toUserId)
            chatType?.let { addProperty("chat_type", it) }
            if (choiceShopReference.shopId > 0) addProperty("choice_shop_id", choiceShopReference.shopId)
        }.toString()
}
