/*
 * Reports the processors available to the JVM, read anew on every access.
 */
package com.dalveren.luban.common.utils.cpu

/** Facts about the device's CPU that the portal events carry. */
object CpuInfoCollector {
    @JvmStatic
    val cpuCoreCount: Int get() = Runtime.getRuntime().availableProcessors()
}
