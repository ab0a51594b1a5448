package com.dalveren.app.biz.chat.impl.domain.data.chat.component

/** The conversation a chat screen shows, as its cells are given it. */
interface ConversationInfoComponent
