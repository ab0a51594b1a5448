package com.dalveren.app.biz.chat.impl.ui.chat.cell

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatNewFaqMessage

/** A pick of a chatbot intent of a shop's FAQ message: the intent, whose request the pick sends, and the FAQ. */
class ChatBotEntryAction(val entry: ChatNewFaqMessage.ChatFaqEntry, val message: ChatNewFaqMessage)
