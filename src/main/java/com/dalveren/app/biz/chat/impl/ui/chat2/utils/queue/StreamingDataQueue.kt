/*
 * Keeps streamed values in insertion order behind the queue's own lock, plus a change counter that
 * readers compare to decide whether to refresh.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils.queue

/**
 * A conversation's streamed messages by id, first added first; notifyChanged counts the changes
 * the chat screen has to show.
 */
class StreamingDataQueue<K, V> {
    /**
     * A LinkedHashMap keeps first-insertion order; putting an existing key replaces the value
     * without moving it, so getFirst still returns the earliest key's value.
     */
    private val entries = LinkedHashMap<K, V>()

    /**
     * Volatile so a count written on one thread is seen by readers on others; only notifyChanged
     * changes it.
     */
    @Volatile
    var changeCount = 0
        private set

    @Synchronized
    fun get(key: K): V? = entries[key]

    @Synchronized
    fun put(key: K, value: V) {
        entries[key] = value
    }

    @Synchronized
    fun remove(key: K): V? = entries.remove(key)

    @Synchronized
    fun getFirst(): V? = entries.values.firstOrNull()

    /**
     * Returns a copy, or null instead of an empty list when nothing is queued.
     */
    @Synchronized
    fun snapshot(): List<V>? = entries.values.toList().ifEmpty { null }

    fun notifyChanged() {
        changeCount++
    }
}
