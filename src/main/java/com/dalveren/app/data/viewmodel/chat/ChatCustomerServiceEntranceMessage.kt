package com.dalveren.app.data.viewmodel.chat

import com.appsflyer.internal.interfaces.IAFz3z
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.perf.ShPerfC
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCustomerServiceEntrance
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCustomerServiceEntranceButtonType
import com.dalveren.vn.R

/**
 * Fields are read from the protocol entrance once at construction; every absent field falls back
 * to 0 or an empty string, so none is ever null.
 */
class ChatCustomerServiceEntranceMessage(entrance: ChatMsgCustomerServiceEntrance) : ChatMessage() {

    companion object {
        const val MIN_RN_VERSION: Int = 6050002

        // Instrumentation hook; when it claims a call, equals and hashCode return its result
        @JvmField
        var perfEntry: IAFz3z? = null
    }

    val csEntranceMessageOrderId: Long
    val chatbotSessionId: String
    val conversationContext: String
    val buttonType: Int
    val guideMessage: String

    init {
        // A missing order id becomes 0, so two entrances without an order id compare equal.
        csEntranceMessageOrderId = entrance.order_id?.toLong() ?: 0
        chatbotSessionId = entrance.meta_info?.session_id ?: ""
        conversationContext = entrance.conversation_context ?: ""
        buttonType = entrance.button_type?.toInt() ?: 0
        guideMessage = entrance.guide_message ?: ""

        // The plain string is used only when the button type is ORDER_ID_WITH_CONTEXT and the
        // guide message is blank; every other combination gets the prompt string.
        this.text = if (buttonType == ChatMsgCustomerServiceEntranceButtonType.ORDER_ID_WITH_CONTEXT.value && guideMessage.isBlank()) 
            ResourceHelper.getString(R.string.sp_chat_with_cs) 
        else 
            ResourceHelper.getString(R.string.sp_chat_with_cs_prompt)
    }

    override fun equals(other: Any?): Boolean {
        if (ShPerfC.checkNotNull(perfEntry)) {
            val perf = ShPerfC.on(arrayOf(other), this, perfEntry, false, 2, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
            if (perf) {
                return ShPerfC.perf(arrayOf(other), this, perfEntry, false, 2, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType) as Boolean
            }
        }
        // Equality needs the exact same class, equal base fields and the same order id; the other
        // entrance fields are ignored.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as ChatCustomerServiceEntranceMessage
        if (csEntranceMessageOrderId != other.csEntranceMessageOrderId) return false
        return true
    }

    override fun hashCode(): Int {
        if (ShPerfC.checkNotNull(perfEntry)) {
            val perf = ShPerfC.on(emptyArray(), this, perfEntry, false, 8, emptyArray(), Integer::class.javaPrimitiveType)
            if (perf) {
                return ShPerfC.perf(emptyArray(), this, perfEntry, false, 8, emptyArray(), Integer::class.javaPrimitiveType) as Int
            }
        }
        // Hashes only the order id, which keeps equal objects equal in hash though the base class
        // fields also take part in equals.
        return csEntranceMessageOrderId.hashCode()
    }
}
