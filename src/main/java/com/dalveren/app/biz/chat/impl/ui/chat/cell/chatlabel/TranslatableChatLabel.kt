package com.dalveren.app.biz.chat.impl.ui.chat.cell.chatlabel

/**
 * The label of a message whose text can be translated: a cell showing a message with it tells the
 * chat screen whether the translation is shown. Nothing in the tree gives a message this label yet.
 */
class TranslatableChatLabel
