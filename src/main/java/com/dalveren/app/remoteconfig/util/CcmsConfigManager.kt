package com.dalveren.app.remoteconfig.util

import com.dalveren.app.application.launch.mainthread.work.RegionHelper
import com.dalveren.app.application.shopeetask.RegionUtil
import com.dalveren.app.remoteconfig.CcmsConfigFactoryImpl
import com.dalveren.app.remoteconfig.ccms.CcmsCallback
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider

/**
 * Wraps the [CcmsConfigManager3] created by the configured [CcmsConfigFactory] and delegates all calls to it.
 */
class CcmsConfigManager internal constructor(
    private val delegate: CcmsConfigManager3
) : CcmsConfigManager3 by delegate {

    companion object {
        @JvmStatic
        fun getInstance(): CcmsConfigManager {
            // Double-checked locking: the unlocked read skips the monitor once built, and the
            // second read inside the lock stops two threads from each creating a delegate.
            if (instance == null) {
                synchronized(CcmsConfigManager::class.java) {
                    if (instance == null) {
                        // The factory must be a CcmsConfigFactoryImpl, since the cast throws
                        // ClassCastException for any other implementation.
                        factory?.let { f ->
                            (f as CcmsConfigFactoryImpl).let { f ->
                                val ccmsConfigManager3 = f.create()
                                instance = CcmsConfigManager(ccmsConfigManager3)
                            }
                        } ?: throw IllegalStateException("CcmsConfigManager factory not set. Call CcmsConfigManager.setFactory() first.")
                    }
                }
            }
            // Non-null here because the block above either assigned instance or threw.
            return instance!!
        }

        @JvmField
        var timestamp: Long = -1L

        /**
         * Volatile so the unlocked null check sees a fully built instance published by another
         * thread.
         */
        @Volatile
        @JvmField
        var instance: CcmsConfigManager? = null

        @Volatile
        @JvmField
        var factory: CcmsConfigFactory? = null

        val ccmsUrl: String get() {
            val region = RegionHelper.getRegion()
            val forceMe: Boolean =
                StabilityConfigProvider.getInstance().getBoolean("", null, "d6e902758e1827424e9c9cab6c8d3fc146f59aa8e1d68d577c7ec657a32bc0e6", false)

            // The us host is used only when the stability flag is on and the region is BR, MX or
            // AR; every other case uses the default host.
            return if (forceMe && (region == "BR" || region == "MX" || region == "AR")) {
                "https://us.config.example"
            } else {
                "https://config.example"
            }
        }

        /**
         * Unlike ccmsUrl, this needs no flag: BR, MX and AR always get the us UAT host.
         */
        val uatCcmsUrl: String
            get() = if (!RegionUtil.isRegion("BR") &&
                !RegionUtil.isRegion("MX") &&
                !RegionUtil.isRegion("AR")
            ) {
                "https://config.uat.example"
            } else {
                "https://us.config.uat.example"
            }
    }

    interface CcmsConfigFactory {
        fun create(): CcmsConfigManager3
    }

    /**
     * Downloads a file the config names into destDir/fileName through the CCMS client's node
     * downloader; the callback hears code 0 when the file is there and matches the MD5, else 1
     * (network, or no CCMS client) or 3 (MD5) with its message.
     */
    fun downloadFile(url: String, destDir: String, fileName: String?, md5: String, callback: CcmsCallback) {
        val client = (delegate as? CcmsConfigManager2)?.ccmsClient
        if (client == null) {
            callback.onResult(1, "no CCMS client")
            return
        }
        client.downloadFile(url, destDir, fileName ?: url.substringAfterLast('/'), md5,
            object : com.dalveren.ccms.net.ResultListener {
                override fun onResult(code: Int, msg: String) = callback.onResult(code, msg)
                override fun onProgress(progress: Int, total: Long, downloaded: Long) =
                    callback.onProgress(progress, total, downloaded)
            })
    }

    /**
     * The object field [field] of the global JSON config [key], for reading its values; null when
     * the config or the field is missing or not an object.
     */
    fun getJsonConfigField(key: String, field: String): JsonConfigField? =
        runCatching { getGlobalJsonConfig(key, null)?.get(field) }.getOrNull()
            ?.takeIf { it.isJsonObject }?.let { JsonConfigField(it.asJsonObject) }

    /** One JSON object of a config; a missing or non-number value reads as the default. */
    class JsonConfigField(private val json: com.google.gson.JsonObject) {
        fun getLong(name: String, default: Long): Long =
            runCatching { json.get(name)?.takeIf { it.isJsonPrimitive }?.asLong }.getOrNull() ?: default
    }
}
