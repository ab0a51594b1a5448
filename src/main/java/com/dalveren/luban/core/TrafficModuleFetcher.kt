package com.dalveren.luban.core

import com.dalveren.luban.api.traffic.TrafficModuleApi
import com.dalveren.luban.api.traffic.TrafficModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or TrafficModuleNoop
 * when lookup finds nothing, so callers never get null.
 */
object TrafficModuleFetcher: () -> Any {

    override fun invoke(): Any {
        // Unlike most modules here, this class name has no business subpackage.
        val className = "com.dalveren.luban.module.traffic.TrafficModule"
        SpearRegistry.register(TrafficModuleApi::class.java, className, TrafficModuleProvider())
        var any = SpearLookup.get(TrafficModuleApi::class.java)
        if (any != null) {
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
        } else {
            if (LLog.debugEnabled) {
                LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
            }
            any = TrafficModuleNoop()
        }
        return any
    }

}
