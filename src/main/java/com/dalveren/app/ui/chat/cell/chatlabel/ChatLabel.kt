package com.dalveren.app.ui.chat.cell.chatlabel

/** The label a chat message carries in its cell and preview: its text. */
open class ChatLabel(val text: String?)
