/*
 * Registers the LCP module's class with SpearRegistry and then looks the LCP API up, so the lookup
 * can build the module through LcpModuleProvider. A found implementation is returned as it is, and
 * a miss falls back to the facade's lcp(). Every invocation registers again before it looks up.
 */
package com.dalveren.luban.core

import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or the facade's LCP
 * no-op when lookup finds nothing, so callers never get null.
 */
object LcpModuleFetcher: () -> Any {

    override fun invoke(): Any {
        val className = "com.dalveren.luban.module.lcp.business.LcpModule"
        SpearRegistry.register(LcpModuleApi::class.java, className, LcpModuleProvider())
        val any = SpearLookup.get(LcpModuleApi::class.java)
        if (any != null) {
            // The log lines are written only in debug mode, so in a release build a hit or a miss
            // is silent.
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
            return any
        }
        if (LLog.debugEnabled) {
            LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
        }
        // The fallback comes from the facade rather than being built here.
        return LuBanSDK.lcp()
    }

}
