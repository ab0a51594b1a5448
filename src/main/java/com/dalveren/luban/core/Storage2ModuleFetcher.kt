package com.dalveren.luban.core

import com.dalveren.luban.api.storage2.Storage2ModuleApi
import com.dalveren.luban.api.storage2.Storage2ModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or Storage2ModuleNoop
 * when lookup finds nothing, so callers never get null.
 */
object Storage2ModuleFetcher: () -> Any {

    override fun invoke(): Any {
        // Unlike most modules here, this class name has no business subpackage.
        val className = "com.dalveren.luban.module.storage2.Storage2Module"
        SpearRegistry.register(Storage2ModuleApi::class.java, className, Storage2ModuleProvider())
        var any = SpearLookup.get(Storage2ModuleApi::class.java)
        if (any != null) {
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
        } else {
            if (LLog.debugEnabled) {
                LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
            }
            any = Storage2ModuleNoop()
        }
        return any
    }

}
