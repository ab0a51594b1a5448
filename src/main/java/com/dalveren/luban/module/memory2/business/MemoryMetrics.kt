package com.dalveren.luban.module.memory2.business

import android.os.Build
import android.system.Os
import com.dalveren.luban.common.utils.memory.MemoryUtils
import com.dalveren.luban.common.utils.memory.PssInfoProvider
import com.dalveren.luban.common.utils.system.SystemStats
import java.util.Locale

/**
 * 内存指标 Provider。
 */
internal object MemoryMetrics {
    @get:JvmName("maxHeapSizeValue")
    private val maxHeapSize: Long by lazy { SystemStats.getAppMaxHeapSize().toLong() }
    /**
     * Integer division truncates, so 3_999_999 KB gives 3906 MB.
     */
    @get:JvmName("totalMemoryMbValue")
    private val totalMemoryMb: Long by lazy { PssInfoProvider.getTotalMemoryKb() / 1024 }
    @get:JvmName("nativeHeapSizeValue")
    private val nativeHeapSize: Long by lazy { PssInfoProvider.getNativeHeapSize() }
    /**
     * Any 64-bit ABI proves a 64-bit device; otherwise only the listed ARM 32-bit machine names
     * count as 32-bit, and an unreadable uname is treated as 64-bit.
     */
    private val is64Bit: Boolean by lazy {
        // 先看运行时支持的 64-bit ABI，再按 uname 的 machine 判断
        if (Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()) return@lazy true

        val machine = runCatching { Os.uname().machine.lowercase(Locale.ROOT) }.getOrNull()
        when (machine) {
            "armv5tel",
            "armv6b",
            "armv6l",
            "armv7b",
            "armv7l",
            "armv5tejl",
            -> false
            else -> true
        }
    }
    /**
     * A 32-bit process gets threshold 0 whatever the device; otherwise 4 MiB (4_194_304 bytes) on
     * 64-bit devices, 3 MiB (3_145_728) on others.
     */
    @get:JvmName("thresholdBytesValue")
    private val thresholdBytes: Long by lazy {
        if (SystemStats.is32BitProcess()) {
            0L
        } else if (is64Bit) {
            4L * 1024 * 1024
        } else {
            3L * 1024 * 1024
        }
    }

    fun getMaxHeapSize(): Long = maxHeapSize
    fun getTotalMemoryMb(): Long = totalMemoryMb
    fun getNativeHeapSize(): Long = nativeHeapSize
    fun getThresholdBytes(): Long = thresholdBytes

    /** Whether the device has a 64-bit ABI. */
    val systemSupports64BitAbi: Boolean get() = is64Bit
    /** Physical memory in KB. */
    val physicalTotalMem: Long by lazy { PssInfoProvider.getTotalMemoryKb() }
    /** The largest Java heap in KB. */
    val javaHeapMax: Long get() = maxHeapSize / 1024
    /** The soft limit of open files. */
    val fdLimit: Long by lazy { runCatching { SystemStats.fdLimit().toLong() }.getOrDefault(0L) }
    /** The address space limit in KB of a 32-bit process; 0 for a 64-bit one. */
    val vssLimit: Long get() = MemoryUtils.vmLimit
}
