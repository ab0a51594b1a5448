/*
 * Keeps one process-wide list of timed steps of chatbot replies. startTracking reads a streamed
 * reply, takes the session token from its tracking payload and records a T3 step with the current
 * time.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatStreamingData
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Records when each step of a bot reply happened (T3: its first streamed chunk shown), by the
 * session token of the message's tracking payload, for the response-time evaluation.
 */
class ChatBotEvaluateResponseManager {

    enum class StepType { T1, T2, T3 }

    data class Step(
        val sessionToken: String?,
        val type: StepType,
        val faqSessionId: String,
        val convId: Long,
        val requestId: String?,
        val timeMillis: Long,
        val msgId: Long,
        val userId: Long
    )

    /**
     * Each add copies the backing array, so a reader iterating the list sees a fixed snapshot.
     * Nothing here removes steps, so the list grows with every record.
     */
    val steps = CopyOnWriteArrayList<Step>()

    /** The payload's "session_token"; none when the payload is no JSON object. */
    fun getSessionToken(businessTrackingPayload: String?): String? = try {
        /**
         * A null payload is parsed as empty text. A payload that is not a JSON object, or a
         * session_token that is JSON null, throws into the catch and gives null, and a missing key
         * gives null through the null check.
         */
        JsonParser.parseString(businessTrackingPayload ?: "").asJsonObject.get("session_token")?.asString
    } catch (e: Exception) {
        null
    }

    fun recordStep(
        sessionToken: String?,
        type: StepType,
        faqSessionId: String,
        convId: Long,
        requestId: String?,
        timeMillis: Long,
        msgId: Long,
        userId: Long
    ) {
        steps.add(Step(sessionToken, type, faqSessionId, convId, requestId, timeMillis, msgId, userId))
    }

    /** A streamed reply's first chunk shown: its T3 step, for a reply of a FAQ session. */
    fun startTracking(data: ChatStreamingData) {
        // A reply with no FAQ info or no faq_session_id records nothing.
        val faqSessionId = data.faqInfo?.faq_session_id ?: return
        recordStep(
            getSessionToken(data.businessTrackingPayload), StepType.T3, faqSessionId, data.convId,
            data.requestId, System.currentTimeMillis(), data.messageId, data.oppositeUserId
        )
    }

    companion object {
        /**
         * The instance is made eagerly when the companion loads and is shared by every getInstance
         * caller.
         */
        private val instance = ChatBotEvaluateResponseManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
