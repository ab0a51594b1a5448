package com.dalveren.luban.core

import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.api.launch.LaunchModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or LaunchModuleNoop
 * when lookup finds nothing, so callers never get null.
 */
object LaunchModuleFetcher: () -> Any {

    override fun invoke(): Any {
        val className = "com.dalveren.luban.module.launch.business.LaunchModule"
        // Registration must come before the lookup below; reversing them would make the lookup see
        // no entry.
        SpearRegistry.register(LaunchModuleApi::class.java, className, LaunchModuleProvider())
        var any = SpearLookup.get(LaunchModuleApi::class.java)
        if (any != null) {
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
        } else {
            if (LLog.debugEnabled) {
                LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
            }
            any = LaunchModuleNoop()
        }
        return any
    }

}
