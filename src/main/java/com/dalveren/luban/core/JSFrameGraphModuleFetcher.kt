package com.dalveren.luban.core

import com.dalveren.luban.api.jsframegraph.JSFrameGraphModuleApi
import com.dalveren.luban.api.jsframegraph.JSFrameGraphModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or
 * JSFrameGraphModuleNoop when lookup finds nothing, so callers never get null.
 */
object JSFrameGraphModuleFetcher: () -> Any {

    override fun invoke(): Any {
        val className = "com.dalveren.luban.module.jsframegraph.business.JSFrameGraphModule"
        // Registration must come before the lookup below; reversing them would make the lookup see
        // no entry.
        SpearRegistry.register(JSFrameGraphModuleApi::class.java, className, JSFrameGraphModuleProvider())
        var any = SpearLookup.get(JSFrameGraphModuleApi::class.java)
        if (any != null) {
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
        } else {
            if (LLog.debugEnabled) {
                LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
            }
            any = JSFrameGraphModuleNoop()
        }
        return any
    }

}
