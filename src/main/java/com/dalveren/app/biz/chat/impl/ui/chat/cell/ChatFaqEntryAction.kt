package com.dalveren.app.biz.chat.impl.ui.chat.cell

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatNewFaqMessage

/** A pick of a FAQ entry of a shop's FAQ message: the entry, whose message the pick sends, and the FAQ. */
class ChatFaqEntryAction(val entry: ChatNewFaqMessage.ChatFaqEntry, val message: ChatNewFaqMessage)
