/*
 * Wraps a script call's outcome: get() blocks on a Future until it completes, and returns any
 * other value, null included, unchanged.
 */
package com.dalveren.app.container.rn.data

import java.util.concurrent.Future

/** The result of a script call: the value itself, or the pending call whose value get() waits for. */
class JsResult(private val result: Any?) {
    fun get(): Any? = if (result is Future<*>) result.get() else result
}
