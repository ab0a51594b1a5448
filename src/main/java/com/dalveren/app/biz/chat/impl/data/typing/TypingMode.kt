/*
 * Maps a stored integer to a typing mode; fromValue(2) matches neither entry and so returns HIDE.
 */
package com.dalveren.app.biz.chat.impl.data.typing

/**
 * Whether typing indicators show; a stored value that is no mode hides them.
 */
enum class TypingMode(val value: Int) {
    HIDE(0),
    SHOW(1);

    companion object {
        fun fromValue(value: Int): TypingMode = values().firstOrNull { it.value == value } ?: HIDE
    }
}
