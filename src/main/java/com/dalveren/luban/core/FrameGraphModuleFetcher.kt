package com.dalveren.luban.core

import com.dalveren.luban.api.framegraph.FrameGraphModuleApi
import com.dalveren.luban.api.framegraph.FrameGraphModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or
 * FrameGraphModuleNoop when lookup finds nothing, so callers never get null.
 */
object FrameGraphModuleFetcher: () -> Any {

    override fun invoke(): Any {
        val className = "com.dalveren.luban.module.framegraph.business.FrameGraphModule"
        // Registration must come before the lookup below; reversing them would make the lookup see
        // no entry.
        SpearRegistry.register(FrameGraphModuleApi::class.java, className, FrameGraphModuleProvider())
        var any = SpearLookup.get(FrameGraphModuleApi::class.java)
        if (any != null) {
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
        } else {
            if (LLog.debugEnabled) {
                LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
            }
            any = FrameGraphModuleNoop()
        }
        return any
    }

}
