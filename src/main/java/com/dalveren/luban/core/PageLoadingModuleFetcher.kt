package com.dalveren.luban.core

import com.dalveren.luban.api.pageloading.PageLoadingModuleApi
import com.dalveren.luban.api.pageloading.PageLoadingModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or
 * PageLoadingModuleNoop when lookup finds nothing, so callers never get null.
 */
object PageLoadingModuleFetcher: () -> Any {

    override fun invoke(): Any {
        val className = "com.dalveren.luban.module.pageloading.business.PageLoadingModule"
        // Registration must come before the lookup below; reversing them would make the lookup see
        // no entry.
        SpearRegistry.register(PageLoadingModuleApi::class.java, className, PageLoadingModuleProvider())
        var any = SpearLookup.get(PageLoadingModuleApi::class.java)
        if (any != null) {
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
        } else {
            if (LLog.debugEnabled) {
                LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
            }
            any = PageLoadingModuleNoop()
        }
        return any
    }

}
