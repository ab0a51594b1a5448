/*
 * Has no cached fields: load always returns a new NMUpload with its defaults, and save writes
 * nothing, whatever prefix is passed.
 */
package com.dalveren.luban.ccms.caches.NativeMonitor.NMUpload

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig.NativeMonitor.NMUpload

/**
 * Keys of NativeMonitor.NMUpload, stored as "<prefix><key>" like NativeMonitorCache, which passes
 * "<its prefix>_<field key>" as the prefix.
 */
internal object NMUploadCache {

    fun load(prefix: String = ""): NMUpload {
        val ret = NMUpload()
        return ret
    }

    fun save(config: NMUpload, prefix: String = "") {
    }
}
