/*
 * Registers the StackLens module's class with SpearRegistry and then looks the API up. A found
 * implementation is returned as it is. A miss yields a StackLensModuleNoop built here, rather than
 * one taken from the facade. LuBanSDKImpl.attach runs it once through its fetcher list, and each
 * later invocation registers again.
 */
package com.dalveren.luban.core

import com.dalveren.luban.api.stacklens.StackLensModuleApi
import com.dalveren.luban.api.stacklens.StackLensModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or StackLensModuleNoop
 * when lookup finds nothing, so callers never get null.
 */
object StackLensModuleFetcher: () -> Any {

    override fun invoke(): Any {
        val className = "com.dalveren.luban.module.stacklens.business.StackLensModule"
        // Registration must come before the lookup below; reversing them would make the lookup see
        // no entry.
        SpearRegistry.register(StackLensModuleApi::class.java, className, StackLensModuleProvider())
        var any = SpearLookup.get(StackLensModuleApi::class.java)
        // A hit is returned unchanged, and its log line is written only in debug mode.
        if (any != null) {
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
        } else {
            if (LLog.debugEnabled) {
                LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
            }
            // Each miss builds a new no-op, so two invocations that both miss return two distinct
            // objects.
            any = StackLensModuleNoop()
        }
        return any
    }

}
