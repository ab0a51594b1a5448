package com.dalveren.luban.ccms.caches.MemoryUsageMonitorV2.Page

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig.MemoryUsageMonitorV2.Page

/**
 * Keys are flat strings built as prefix + field key, so load and save must build every key the
 * same way or values written by save are never read back.
 */
internal object PageCache {
    val sampleRate = "Page_sampleRate"
    val detailSampleRate = "Page_detailSampleRate"
    val hermesSampleRate = "Page_hermesSampleRate"
    val activityBlackList = "Page_activityBlackList"
    fun load(prefix: String = ""): Page {
        val ret = Page()
        ret.apply {
            // The current field value is the fallback when the key is absent; a null decode result
            // becomes 0 rather than that default.
            this.sampleRate = CacheHelper.decodeInt("$prefix${PageCache.sampleRate}", ret.sampleRate) ?: 0
            this.detailSampleRate =
                CacheHelper.decodeInt(prefix + PageCache.detailSampleRate, ret.detailSampleRate) ?: 0
            this.hermesSampleRate =
                CacheHelper.decodeInt(prefix + PageCache.hermesSampleRate, ret.hermesSampleRate) ?: 0
            this.activityBlackList = ArrayList<String>().apply {
                // the list length is stored under the bare key, the items under "<prefix>_<key>_<index>"
                val listSize =
                    CacheHelper.decodeInt("$prefix${PageCache.activityBlackList}", 0) ?: 0
                for (i in 0 until listSize) {
                    // Items use "<prefix>_<key>_<index>", with an underscore after the prefix,
                    // while the size uses "<prefix><key>" with none; with prefix "X" that is
                    // "XPage_activityBlackList" and "X_Page_activityBlackList_0".
                    val key = "${prefix}_${PageCache.activityBlackList}_$i"
                    // A missing item is read back as an empty string, so the list keeps the stored
                    // length.
                    val value = CacheHelper.decodeString(key, "") ?: ""
                    add(value)
                }
            }
        }

        return ret
    }

    fun save(config: Page, prefix: String = "") {
        CacheHelper.apply {

            encode("$prefix$sampleRate", config.sampleRate)
            encode(prefix + detailSampleRate, config.detailSampleRate)
            encode(prefix + hermesSampleRate, config.hermesSampleRate)
            // A null list is saved as size 0, so load returns an empty list, not null.
            encode(prefix + activityBlackList, config.activityBlackList?.size ?: 0)
            config.activityBlackList?.forEachIndexed { index, u ->
                val key = "${prefix}_${activityBlackList}_$index"
                encode(key, u)
            }
        }
    }
}
