/*
 * Wraps one registerCallback call as a () -> Any? function, so the registration can be passed
 * around as a value and run later by invoke, which always answers null.
 */
package com.dalveren.app.biz.home.js

import com.dalveren.leego.js.core.engine.base.ICallback
import com.dalveren.leego.js.core.engine.jsc.JSCContext

/** Registers one native function in the JS context, on the JS thread. */
class RegisterCallbackTask(
    private val context: JSCContext,
    private val funcName: String,
    private val callback: ICallback
) : () -> Any? {
    override fun invoke(): Any? {
        context.registerCallback(funcName, callback)
        return null
    }
}
