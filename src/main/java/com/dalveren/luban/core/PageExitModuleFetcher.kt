package com.dalveren.luban.core

import com.dalveren.luban.api.pageexit.PageExitModuleApi
import com.dalveren.luban.api.pageexit.PageExitModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or PageExitModuleNoop
 * when lookup finds nothing, so callers never get null.
 */
object PageExitModuleFetcher: () -> Any {

    override fun invoke(): Any {
        val className = "com.dalveren.luban.module.pageexit.business.PageExitModule"
        // Registration must come before the lookup below; reversing them would make the lookup see
        // no entry.
        SpearRegistry.register(PageExitModuleApi::class.java, className, PageExitModuleProvider())
        var any = SpearLookup.get(PageExitModuleApi::class.java)
        if (any != null) {
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
        } else {
            if (LLog.debugEnabled) {
                LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
            }
            any = PageExitModuleNoop()
        }
        return any
    }

}
