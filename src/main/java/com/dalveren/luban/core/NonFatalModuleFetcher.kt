package com.dalveren.luban.core

import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.api.nonfatal.NonFatalModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or NonFatalModuleNoop
 * when lookup finds nothing, so callers never get null.
 */
object NonFatalModuleFetcher: () -> Any {

    override fun invoke(): Any {
        val className = "com.dalveren.luban.module.nonfatal.business.NonFatalModule"
        // Registration must come before the lookup below; reversing them would make the lookup see
        // no entry.
        SpearRegistry.register(NonFatalModuleApi::class.java, className, NonFatalModuleProvider())
        var any = SpearLookup.get(NonFatalModuleApi::class.java)
        if (any != null) {
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
        } else {
            if (LLog.debugEnabled) {
                LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
            }
            any = NonFatalModuleNoop()
        }
        return any
    }

}
