/*
 * Process-wide singleton holding one Session, which caches each conversation's other party keyed
 * by bizId and convId together, so a lookup needs both.
 */
package com.dalveren.chat.sdk

import com.dalveren.sdk.modules.app.userinfo.UserInfo
import java.util.concurrent.ConcurrentHashMap

/** The chat SDK's state as the host reaches it: the session of the signed-in user. */
object ChatSdk {

    /**
     * Created once with the object, so every session() call returns this same instance.
     */
    private val session = Session()

    @JvmStatic
    fun session(): Session = session

    /** The signed-in user's chat session: the other party of each business conversation seen. */
    class Session {
        /**
         * ConcurrentHashMap lets several threads read and write it at once; a put for a pair
         * already present replaces the earlier sender.
         */
        private val senders = ConcurrentHashMap<Pair<Int, Long>, UserInfo>()

        /** The other party of conversation [convId] of business [bizId], or null when not known. */
        fun findSenderInfo(bizId: Int, convId: Long): UserInfo? = senders[bizId to convId]

        /** Keeps [sender] as the other party of conversation [convId] of business [bizId]. */
        fun putSenderInfo(bizId: Int, convId: Long, sender: UserInfo) {
            senders[bizId to convId] = sender
        }
    }
}
