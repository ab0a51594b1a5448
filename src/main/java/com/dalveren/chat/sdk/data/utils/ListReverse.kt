package com.dalveren.chat.sdk.data.utils

/**
 * Returns a new reversed list and leaves the receiver unchanged; empty or single-item collections
 * are just copied.
 */
fun <T> Iterable<T>.reversedList(): List<T> {
    if (this is Collection && this.size <= 1) return toList()
    return toMutableList().apply { reverse() }
}
