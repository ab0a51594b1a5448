/*
 * Backed by CopyOnWriteArrayList, so dispatch iterates a snapshot. A callback added or removed
 * during a dispatch takes effect from the next dispatch, and no ConcurrentModificationException
 * arises.
 */
package com.dalveren.luban.common.utils.list

import java.util.concurrent.CopyOnWriteArrayList

/** Registered callbacks; [dispatch] calls each in the order added, while others add or remove. */
class CallbackList<T> {
    private val items = CopyOnWriteArrayList<T>()

    fun add(item: T) {
        items.add(item)
    }

    fun remove(item: T) {
        // Removes only the first equal entry; an item added twice remains in the list once.
        items.remove(item)
    }

    fun size(): Int = items.size

    fun dispatch(action: T.() -> Unit) {
        for (item in items) item.action()
    }
}
