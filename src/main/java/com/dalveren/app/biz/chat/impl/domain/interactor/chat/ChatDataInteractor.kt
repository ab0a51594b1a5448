/*
 * Notifies every listener of the shared ChatInteractor, on the calling thread and in the order
 * they were added.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat

/** Tells the listeners of the chat's [ChatInteractor] that the chat data they show has changed. */
class ChatDataInteractor(val chatInteractor: ChatInteractor) {

    fun notifyChatDataChanged() {
        chatInteractor.listeners.forEach { it.onChatDataChanged() }
    }
}
