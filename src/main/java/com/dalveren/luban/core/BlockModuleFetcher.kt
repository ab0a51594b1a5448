package com.dalveren.luban.core

import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.api.block.BlockModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry

/**
 * Invoking this object registers the module and returns its implementation, or BlockModuleNoop
 * when lookup finds nothing, so callers never get null.
 */
object BlockModuleFetcher: () -> Any {

    override fun invoke(): Any {
        val className = "com.dalveren.luban.module.block.business.BlockModule"
        // Registration must come before the lookup below; reversing them would make the lookup see
        // no entry.
        SpearRegistry.register(BlockModuleApi::class.java, className, BlockModuleProvider())
        var any = SpearLookup.get(BlockModuleApi::class.java)
        if (any != null) {
            if (LLog.debugEnabled) {
                LLog.i("SpearHelper", "[fetchSpear] register $className")
            }
        } else {
            if (LLog.debugEnabled) {
                LLog.w("SpearHelper", "[fetchSpear] empty after register, return noop")
            }
            any = BlockModuleNoop()
        }
        return any
    }

}
