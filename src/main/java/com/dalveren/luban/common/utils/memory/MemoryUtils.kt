package com.dalveren.luban.common.utils.memory

import android.os.Build
import android.os.Debug
import android.system.Os
import com.dalveren.luban.common.utils.system.SystemStats
import java.util.Locale

object MemoryUtils {
    // Whether the device itself supports 64-bit; only known 32-bit ARM machines count as not.
    val is64Bit: Boolean by lazy {
        if (Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()) {
            true
        } else {
            // An unreadable machine name falls to the else branch, so the device counts as 64-bit.
            when (
                runCatching { Os.uname().machine.lowercase(Locale.ROOT) }.getOrNull()
            ) {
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
    }

    // Virtual address space limit in KB for a 32-bit process; 0 for a 64-bit process.
    val vmLimit: Long by lazy {
        if (SystemStats.is64Bit()) {
            0L
        } else {
            // In KB, 0x400000 is 4 GB, for a 32-bit process on a 64-bit device. 0x300000 is 3 GB,
            // for a 32-bit device.
            if (is64Bit) 0x400000L else 0x300000L
        }
    }

    fun parseNonNegativeLong(value: String?): Long? {
        // Null, non-numeric, overflowing or negative input gives null.
        return value?.toLongOrNull()?.takeIf { it >= 0 }
    }

    /** The process's PSS in KB, or null when it cannot be read. */
    fun pssOrNull(): Int? = runCatching { Debug.getPss().toInt() }.getOrNull()

    /** The process's open file descriptors, or null when they cannot be counted. */
    fun fdOrNull(): Long? = runCatching { SystemStats.fdCount().toLong() }.getOrNull()

    /** The runtime's GC statistics (art.gc.*), empty when the runtime gives none. */
    fun gcDetail(): Map<String, String> = runCatching { Debug.getRuntimeStats() }.getOrNull() ?: emptyMap()
}
