/*
 * Has no cached fields: load always returns a new NMLog with its defaults, and save writes
 * nothing, whatever prefix is passed.
 */
package com.dalveren.luban.ccms.caches.NativeMonitor.NMLog

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig.NativeMonitor.NMLog

/**
 * Keys of NativeMonitor.NMLog, stored as "<prefix><key>" like NativeMonitorCache, which passes
 * "<its prefix>_<field key>" as the prefix.
 */
internal object NMLogCache {

    fun load(prefix: String = ""): NMLog {
        val ret = NMLog()
        return ret
    }

    fun save(config: NMLog, prefix: String = "") {
    }
}
