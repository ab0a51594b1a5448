package com.dalveren.app.biz.chat.impl.chat.markdown.spans

/**
 * Marks the range of a markdown table row in the chat's text, so that images inside tables are
 * told apart from the others. The chat table plugin that would set it is not in the tree.
 */
class ChatTableRowSpan
