/*
 * Holds the chat room's settings for how message cells render and which menu entries they add.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2

/**
 * How the chat room shows its message cells: whether translation is on (cells then show FAQ
 * entries in the muted colour).
 */
class ChatItemConfig {
    var isTranslationEnabled: Boolean = false

    /** The room's own long-press menu entries; none unless the room gives them. */
    var primaryMenuOption: Any? = null
    /**
     * This is null by default, like the primary option, until the room sets it.
     */
    var secondaryMenuOption: Any? = null
}
