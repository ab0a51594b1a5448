/*
 * Wraps one setGlobalValue call as a () -> Any? function run by invoke, which answers null; the
 * context, name and value are captured when the task is built.
 */
package com.dalveren.app.biz.home.js

import com.dalveren.leego.js.core.engine.jsc.JSCContext

/** Sets one global value (by its dotted name) in the JS context, on the JS thread. */
class SetGlobalValueTask(
    private val context: JSCContext,
    private val funcName: String,
    private val value: Any
) : () -> Any? {
    override fun invoke(): Any? {
        context.setGlobalValue(funcName, value)
        return null
    }
}
