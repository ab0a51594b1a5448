/*
 * Groups a FAQ message's categories, each holding the texts of its entries; all of them are fixed
 * at construction.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

/**
 * A FAQ message: its title (the message text) and its categories, each a title and its entries.
 */
class ChatFaqMessage(val faqCategories: List<ChatFaqCategory>) : ChatMessage() {

    class ChatFaqCategory(val title: String, val faqEntries: List<ChatFaqEntry>)

    class ChatFaqEntry(val text: String)
}
