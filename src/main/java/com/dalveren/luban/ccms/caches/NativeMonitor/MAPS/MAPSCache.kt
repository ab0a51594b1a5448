/*
 * Saves the MAPS config through CacheHelper and reads it back into a fresh MAPS. The two flags
 * each get one key. The list is stored as a size key plus one key per index, and load rebuilds it
 * from those keys.
 */
package com.dalveren.luban.ccms.caches.NativeMonitor.MAPS

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig.NativeMonitor.MAPS

/**
 * Keys of NativeMonitor.MAPS, stored as "<prefix><key>" like NativeMonitorCache, which passes
 * "<its prefix>_<field key>" as the prefix.
 */
internal object MAPSCache {
    val enableReportStartMaps = "MAPS_enableReportStartMaps"
    val enableRenameMMapMemory = "MAPS_enableRenameMMapMemory"
    val skipSystemLibNameList = "MAPS_skipSystemLibNameList"

    fun load(prefix: String = ""): MAPS {
        val ret = MAPS()
        // A key that was never saved keeps the default of a new MAPS; a null decode becomes false.
        ret.enableReportStartMaps = CacheHelper.decodeBoolean("$prefix${MAPSCache.enableReportStartMaps}", ret.enableReportStartMaps) ?: false
        ret.enableRenameMMapMemory = CacheHelper.decodeBoolean("$prefix${MAPSCache.enableRenameMMapMemory}", ret.enableRenameMMapMemory) ?: false
        ret.skipSystemLibNameList = ArrayList<String>().apply {
            // A missing size reads as 0, which gives an empty list.
            val listSize = CacheHelper.decodeInt("$prefix${MAPSCache.skipSystemLibNameList}", 0) ?: 0
            for (i in 0 until listSize) {
                // Items use "<prefix>_<key>_<i>" while the size uses "<prefix><key>", which is the
                // same form save writes. For prefix "P", the items are
                // "P_MAPS_skipSystemLibNameList_0", "_1" and so on. A missing item reads as "".
                add(CacheHelper.decodeString("${prefix}_${MAPSCache.skipSystemLibNameList}_$i", "") ?: "")
            }
        }
        return ret
    }

    fun save(config: MAPS, prefix: String = "") {
        CacheHelper.encode("$prefix$enableReportStartMaps", config.enableReportStartMaps)
        CacheHelper.encode("$prefix$enableRenameMMapMemory", config.enableRenameMMapMemory)
        // load reads only as many items as this size, so item keys at higher indexes are ignored.
        CacheHelper.encode("$prefix$skipSystemLibNameList", config.skipSystemLibNameList.size)
        config.skipSystemLibNameList.forEachIndexed { index, item ->
            CacheHelper.encode("${prefix}_${skipSystemLibNameList}_$index", item)
        }
    }
}
