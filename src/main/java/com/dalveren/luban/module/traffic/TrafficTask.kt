package com.dalveren.luban.module.traffic

import com.dalveren.luban.base.logger.LLog

private object TickFailureLogger : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        // Only logs; the exception is not rethrown.
        LLog.w("Traffic", "Traffic tick failed: $e")
    }
}
