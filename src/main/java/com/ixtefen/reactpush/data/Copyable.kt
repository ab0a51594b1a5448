/*
 * Single-method interface, generic in the type that createCopy returns.
 */
package com.ixtefen.reactpush.data

/**
 * A stored value that can hand out an independent copy of itself.
 */
interface Copyable<T> {
    fun createCopy(): T
}
