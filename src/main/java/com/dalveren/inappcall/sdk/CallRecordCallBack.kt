/*
 * Turns a tap on a chat call record into a new call through InAppCallManager, choosing the
 * receiver or the caller id according to the record's direction.
 */
package com.dalveren.inappcall.sdk

import android.content.Context
import com.dalveren.plugins.chat.common.ChatTrackingHelper
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordInfo
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.callback.ChatCallRecordListener

/** A tap on a call record in chat calls the other party of that call back. */
class CallRecordCallBack(private val callManager: InAppCallManager) : ChatCallRecordListener {
    override fun onCallRecordClick(context: Context, message: ChatMessage2, callRecordInfo: ChatCallRecordInfo) {
        // When isCallerRecord is true the receiver id is taken, otherwise the caller id; either
        // may be null on the record.
        val other = if (ChatTrackingHelper.instance.isCallerRecord(callRecordInfo)) callRecordInfo.receiver_id else callRecordInfo.caller_id
        // A null id starts nothing, and a false from startCall (no connection, no permission, or
        // the interactor refusing) is dropped without feedback.
        if (other != null) callManager.startCall(other)
    }
}
