/*
 * Picks one of five localized labels from the record type and whether the current user is the
 * caller; the labels load lazily from resources, and the shared instance is the only way in, since
 * the constructor is private.
 */
package com.dalveren.plugins.chat.call.utils

import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordInfo
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordType
import com.dalveren.vn.R
import com.ixtefen.android.appkit.tools.ResourceHelper

/**
 * A call record's label: the caller's side reads cancelled, unanswered or outgoing; the receiver's
 * side reads missed (cancelled or unanswered) or incoming.
 */
class CallRecordFormatter private constructor() {
    fun isCancelled(info: ChatCallRecordInfo): Boolean =
        info.record_type == ChatCallRecordType.CHAT_CALL_RECORD_TYPE_CANCELLED.value

    fun isUnanswered(info: ChatCallRecordInfo): Boolean =
        info.record_type == ChatCallRecordType.CHAT_CALL_RECORD_TYPE_UNANSWERED.value

    /**
     * Order matters: the isSelf branches come first, so a cancelled record reads cancelled for the
     * caller but missed for the receiver (isSelf false).
     */
    fun format(info: ChatCallRecordInfo, isSelf: Boolean): String = when {
        isSelf && isCancelled(info) -> cancelledCallLabel.value
        isSelf && isUnanswered(info) -> unansweredCallLabel.value
        // For the caller, every type that is neither cancelled nor unanswered reads outgoing.
        isSelf -> outgoingCallLabel.value
        isCancelled(info) || isUnanswered(info) -> missedCallLabel.value
        else -> incomingCallLabel.value
    }

    companion object {
        @JvmField
        val instance = CallRecordFormatter()

        /**
         * Each label is read from resources on first use and then kept for the life of the
         * process.
         */
        @JvmField
        val cancelledCallLabel: Lazy<String> = lazy { ResourceHelper.getString(R.string.chat_plugins_call_cancelled) }

        @JvmField
        val unansweredCallLabel: Lazy<String> = lazy { ResourceHelper.getString(R.string.chat_plugins_call_unanswered) }

        @JvmField
        val outgoingCallLabel: Lazy<String> = lazy { ResourceHelper.getString(R.string.chat_plugins_call_outgoing) }

        @JvmField
        val missedCallLabel: Lazy<String> = lazy { ResourceHelper.getString(R.string.chat_plugins_call_missed) }

        @JvmField
        val incomingCallLabel: Lazy<String> = lazy { ResourceHelper.getString(R.string.chat_plugins_call_incoming) }
    }
}
