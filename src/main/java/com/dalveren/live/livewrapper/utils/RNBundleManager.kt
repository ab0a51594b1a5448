/*
 * Holds process-wide maps keyed by bundle name, which the download listeners write and other code
 * reads, plus log helpers that go through LiveLogger. The maps are concurrent, so callbacks and
 * readers on different threads can use them without locking, and @JvmField and @JvmStatic let Java
 * reach them as plain static members.
 */
package com.dalveren.live.livewrapper.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * The live React bundles' state: which are present, each one's download status (0 none, 1
 * downloading, 2 done; a bundle is downloaded only once it has an entry) and download attempts.
 */
object RNBundleManager {
    @JvmField
    val bundleExistMap: MutableMap<String, Boolean> = ConcurrentHashMap()

    @JvmField
    val downloadStatusMap: MutableMap<String, Int> = ConcurrentHashMap()

    @JvmField
    val downloadCountMap: MutableMap<String, Int> = ConcurrentHashMap()

    @JvmStatic
    fun log(tag: String, message: String) = LiveLogger.info(tag, message)

    @JvmStatic
    fun logError(e: Throwable) = LiveLogger.error("RNBundleManager", e.toString())
}
