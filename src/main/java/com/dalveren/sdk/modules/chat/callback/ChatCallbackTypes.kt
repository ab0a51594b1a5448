/*
 * Closed Kotlin hierarchy of callback values, so a when over it can be exhaustive. The stateless
 * cases are singleton objects compared by identity, while Measured carries numbers and compares by
 * value.
 */
package com.dalveren.sdk.modules.chat.callback

/**
 * Kinds of callbacks between a chat cell and its host: whether the cell's actions are enabled,
 * where its timestamp goes, a measured size, or a chat event.
 */
sealed class ChatCallbackTypes {
    /** The default action handling of the cell. */
    object Default : ChatCallbackTypes()

    /**
     * Enabled and Disabled turn the cell's actions on or off, as opposed to Default handling.
     */
    object Enabled : ChatCallbackTypes()

    /**
     * Like Enabled, this is a single shared instance, so it is checked with is or by identity.
     */
    object Disabled : ChatCallbackTypes()

    /** The timestamp is placed by the standard layout. */
    object Standard : ChatCallbackTypes()

    /** The cell places its timestamp itself. */
    object Custom : ChatCallbackTypes()

    /** A chat event raised by a cell. */
    object ChatCallbackEvent : ChatCallbackTypes() {
        /** A shop's FAQ message cell has listed its entries. */
        object FAQ_BOUND : ChatCallbackTypes()
    }

    /** The measured height of a cell and the width of its last text line, in pixels. */
    data class Measured(val height: Int, val lastLineWidth: Int) : ChatCallbackTypes()
}
