package com.dalveren.luban.module.traffic

import com.dalveren.luban.base.logger.LLog

internal object DroppedRecordLogger : () -> Unit {
    override fun invoke() {
        // Logs only when debug logging is on; otherwise drops are silent.
        if (LLog.enableDebug) LLog.i("Traffic", "Traffic record dropped by size or quota limit")
    }
}
